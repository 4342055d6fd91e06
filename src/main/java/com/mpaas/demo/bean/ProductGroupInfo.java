package com.mpaas.demo.bean;

/**
 * 产品组
 */
public class ProductGroupInfo {
}
