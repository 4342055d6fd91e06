// Stand-in for mPaaS push's RPC answer (alipay.yunpushcore.rpc), which no registry serves:
// whether the call succeeded and its code.
package alipay.yunpushcore.rpc;

public class ResultPbPB {

    public boolean success;
    public String code;
}
