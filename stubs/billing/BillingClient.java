// Stand-in for the payment SDKs (Alipay / WeChat Pay) and the app's goods, order and refund
// backend, which no registry here serves. Goods and refund reasons are the JSON files beside this
// class; orders are the ones pay() made, kept in memory; every payment answers unpaid unless a test
// has called setPaidForTest(true).
package billing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {
    private static volatile boolean paid;
    private static final List<JsonObject> orders = new CopyOnWriteArrayList<>();

    private BillingClient() {
    }

    public static String goodsJson() {
        return read("goods.json");
    }

    /** The paid orders, in the shape of OrderInfoApi.Order. */
    public static String ordersJson() {
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            if (order.get("paymentState").getAsInt() == 1) {
                list.add(order);
            }
        }
        return list.toString();
    }

    public static String reasonsJson() {
        return read("reasons.json");
    }

    /** Pays one goods item on channel 1 (Alipay) or 2 (WeChat); answers in the Alipay result-map shape. */
    public static Map<String, String> pay(String goodsId, int channel) {
        Map<String, String> result = new HashMap<>();
        JsonObject goods = null;
        for (JsonElement item : JsonParser.parseString(goodsJson()).getAsJsonArray()) {
            if (item.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                goods = item.getAsJsonObject();
            }
        }
        if (goods == null) {
            result.put("resultStatus", "4001");
            result.put("memo", "商品不存在");
            return result;
        }
        boolean isPaid = paid;
        long now = System.currentTimeMillis();
        int number = orders.size() + 1;
        float price = goods.get("price").getAsFloat();
        JsonObject order = new JsonObject();
        order.addProperty("id", number);
        order.addProperty("orderId", String.valueOf(now) + number);
        order.addProperty("paymentId", goodsId + "-" + channel);
        order.addProperty("goodsName", goods.get("goodsName").getAsString());
        order.addProperty("price", price);
        order.addProperty("createTime", now);
        order.addProperty("paymentState", isPaid ? 1 : 0);
        order.addProperty("paymentTime", isPaid ? now : 0);
        order.addProperty("processState", 0);
        order.addProperty("refundableAmount", isPaid ? price : 0);
        orders.add(order);
        if (isPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"goodsId\":\"" + goodsId + "\",\"channel\":" + channel + "}");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "订单未支付");
        }
        return result;
    }

    /**
     * Takes a RefundApi request as JSON and answers a RefundApi.Refund as JSON: only a paid order
     * that this backend holds is marked as refund in process (processState 2).
     */
    public static String refund(String requestJson) {
        String orderId = JsonParser.parseString(requestJson).getAsJsonObject().get("orderId").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("message", "订单不存在");
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                if (order.get("paymentState").getAsInt() != 1) {
                    reply.addProperty("message", "订单未支付");
                } else {
                    order.addProperty("processState", 2);
                    reply.addProperty("result", true);
                    reply.addProperty("message", "退款申请已提交");
                }
            }
        }
        return reply.toString();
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
