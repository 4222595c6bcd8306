// Stand-in for the payment SDKs (Alipay / WeChat Pay) and the app's goods, order and refund
// backend, which no registry here serves. Goods, orders and refund reasons are the JSON files
// beside this class; every payment answers unpaid unless a test has called setPaidForTest(true).
package billing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BillingClient {
    private static volatile boolean paid;

    private BillingClient() {
    }

    public static String goodsJson() {
        return read("goods.json");
    }

    public static String ordersJson() {
        return read("orders.json");
    }

    public static String reasonsJson() {
        return read("reasons.json");
    }

    /** Pays one goods item on channel 1 (Alipay) or 2 (WeChat); answers in the Alipay result-map shape. */
    public static Map<String, String> pay(String goodsId, int channel) {
        Map<String, String> result = new HashMap<>();
        if (goodsId == null || !goodsJson().contains("\"goodsId\": \"" + goodsId + "\"")) {
            result.put("resultStatus", "4001");
            result.put("memo", "商品不存在");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"goodsId\":\"" + goodsId + "\",\"channel\":" + channel + "}");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "订单未支付");
        }
        return result;
    }

    /** Only tests call this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    private static String read(String name) {
        try (InputStream in = BillingClient.class.getResourceAsStream(name)) {
            if (in == null) {
                return "[]";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "[]";
        }
    }
}
