/*
 * Product list response: errorcode, vipStopTime and virBalanceCount as ints, and the StocksEntity
 * products. The outer fields are read-only. Each product can also be built or changed through
 * setters, so an entry can exist without any parsing.
 */
package com.evlera.etone.bean;

import java.io.Serializable;
import java.util.List;

public class StocksBean {

    private String errorcode;
    private int vipStopTime;
    private int virBalanceCount;
    private List<StocksEntity> stocks;

    public String getErrorcode() {
        return errorcode;
    }

    public int getVipStopTime() {
        return vipStopTime;
    }

    public int getVirBalanceCount() {
        return virBalanceCount;
    }

    public List<StocksEntity> getStocks() {
        return stocks;
    }

    /**
     * One product. category 0 = VIP days, 1 = coins; total is the number of days or coins; price in
     * yuan. eventId > 0 means a promotion (eventDesc) is attached. Serializable because it is
     * handed to the payment screens in a Bundle.
     */
    public static class StocksEntity implements Serializable {

        private int id;
        private int category;
        private int total;
        /**
         * A double, so sums like 0.1 + 0.2 give 0.30000000000000004; round or format before
         * showing or adding prices.
         */
        private double price;
        private String productName;
        /**
         * A long, unlike the int id; per the rule above, eventId 0 marks a product without a
         * promotion.
         */
        private long eventId;
        private String eventDesc;

        public int getId() {
            return id;
        }

        public int getCategory() {
            return category;
        }

        public int getTotal() {
            return total;
        }

        public double getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public long getEventId() {
            return eventId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        /**
         * Setters cover every field but eventDesc, so an entry built by hand keeps eventDesc null.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setEventId(long eventId) {
            this.eventId = eventId;
        }
    }
}
