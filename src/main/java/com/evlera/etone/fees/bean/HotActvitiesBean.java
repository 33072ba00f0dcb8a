/*
 * Promotions response: an errorcode, a list of ActivitiesEntity offers, and a list of
 * MemberActivitiesEntity entries that pair a member name with a memo. Every class here has getters
 * only, so all contents come from outside.
 */
package com.evlera.etone.fees.bean;

import java.util.List;

public class HotActvitiesBean {

    private String errorcode;
    private List<ActivitiesEntity> activities;
    private List<MemberActivitiesEntity> memberActivities;

    public String getErrorcode() {
        return errorcode;
    }

    public List<ActivitiesEntity> getActivities() {
        return activities;
    }

    public List<MemberActivitiesEntity> getMemberActivities() {
        return memberActivities;
    }

    /**
     * A promotion. category 0 = VIP days, 1 = coins; stockId and stockValue name the product.
     */
    public static class ActivitiesEntity {

        private int id;
        private String name;
        private String content;
        /**
         * price is a double, so compare it with a tolerance rather than == and format it before
         * display.
         */
        private double price;
        private int stockId;
        private int stockValue;
        private int category;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public double getPrice() {
            return price;
        }

        public int getStockId() {
            return stockId;
        }

        public int getStockValue() {
            return stockValue;
        }

        public int getCategory() {
            return category;
        }
    }

    /**
     * No id is held, so two entries with the same member name differ only by memo and list
     * position.
     */
    public static class MemberActivitiesEntity {

        private String memberName;
        private String memo;

        public String getMemberName() {
            return memberName;
        }

        public String getMemo() {
            return memo;
        }
    }
}
