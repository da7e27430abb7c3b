// Stand-in for a store billing service (not served by any registry): every purchase answers unpaid,
// unless a test itself calls answerPaidForTests(true).
package billing;

public final class BillingStandIn {
    private static boolean paid;

    private BillingStandIn() {
    }

    public static boolean purchase(String sku) {
        return paid;
    }

    public static void answerPaidForTests(boolean answer) {
        paid = answer;
    }
}
