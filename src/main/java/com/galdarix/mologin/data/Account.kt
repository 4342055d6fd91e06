/*
 * Immutable account record; both timestamps are typed Any, so their concrete type is left to the
 * caller.
 */
package com.galdarix.mologin.data

data class Account(
    val accountId: Int,
    val accountName: String,
    val createdAt: Any,
    val customerId: String,
    val customerName: String,
    val isPrimary: Boolean,
    val nickName: String,
    val status: Int,
    val type: String,
    val updatedAt: Any
)
