/*
 * Lists the purchasable book SKUs, each paired with the marketplace it is offered in, and turns a
 * SKU and marketplace pair back into its constant.
 */
package syrino.amzoninapp;

public enum MySku {

    // Define o SKU dos itens. Cada item possui o id e o marketplace disponível.
    BOOK1("com.amazon.sample.iap.consumable.Book1", "US"),
    BOOK2("com.amazon.sample.iap.consumable.Book2", "US"),
    BOOK3("com.amazon.sample.iap.consumable.Book3", "US"),
    BOOK4("com.amazon.sample.iap.consumable.Book4", "US");

    private final String sku;
    private final String availableMarketplace;


    /**
     * Only BOOK1 is matched; any other SKU, including BOOK2 with "US", returns null. The
     * marketplace matches by reference or equals, so a null marketplace never matches.
     */
    public static MySku fromSku(final String sku, final String marketplace) {

        if (MySku.BOOK1.getSku().equals(sku) && (MySku.BOOK1.getAvailableMarketplace() == marketplace || MySku.BOOK1.getAvailableMarketplace().equals(marketplace)))
            return MySku.BOOK1;
        return null;
    }

    public String getSku() {
        return this.sku;
    }

    public String getAvailableMarketplace() {
        return this.availableMarketplace;
    }

    private MySku(final String sku, String marketplace) {
        this.sku = sku;
        this.availableMarketplace = marketplace;
    }

}
