/*
 * Copies resultStatus and result out of the map when constructed, and a missing key leaves that
 * field null.
 */
package com.zaltavan.gift.util;

import java.util.Map;

/** The result map of Alipay's payV2. */
public class PayResult {
    private final String resultStatus;
    private final String result;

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
