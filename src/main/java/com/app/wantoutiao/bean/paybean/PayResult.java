package com.app.wantoutiao.bean.paybean;

import java.util.Map;

/**
 * 支付宝支付结果，取自支付接口返回的结果表
 */
public class PayResult {
    private String resultStatus; // "9000"为支付成功
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
