/*
 * Gson target for the categories answer: a status code and a list of items, each a numeric id and
 * a display name. Gson fills the private fields by reflection, so getData returns null when the
 * answer has no data key.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model;

import java.util.List;

public class CategoryResponse {

    private int status;
    private List<CategoryItem> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryItem> getData() {
        return data;
    }

    public static class CategoryItem {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
