/*
 * Models a three-level tree read from JSON: the top object's children are ChildrenBeanX entries,
 * and each of those holds ChildrenBean leaves. Field names follow the JSON keys, so a key the data
 * lacks leaves its field null, or 0 for an int id.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * A city of the area file (storage/area/{pid}.json) with its districts and their streets.
 */
public class AreaBean {

    private String name;
    private List<ChildrenBeanX> children;

    public String getName() {
        return name;
    }

    /**
     * Returns the held list as it is, or null when the JSON had no children.
     */
    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }

    /**
     * One district; pid is a string while id is an int.
     */
    public static class ChildrenBeanX {

        private int id;
        private String pid;
        private String name;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A leaf entry, with no children of its own.
         */
        public static class ChildrenBean {

            private int id;
            private String pid;
            private String name;

            public int getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
