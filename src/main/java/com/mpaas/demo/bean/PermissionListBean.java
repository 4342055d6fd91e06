/*
 * Holds a user's permissions: a flat array of button codes plus a menu tree exactly three levels
 * deep. Each level has its own nested class, and only the first two carry a subItems list, so the
 * innermost level is a leaf with just an id. All ids are Strings, and every list can be null when
 * empty or absent. With the sample data,
 * getMenus().get(0).getSubItems().get(0).getSubItems().get(0).getId() walks from "101" to "10102"
 * to "1010201".
 */
package com.mpaas.demo.bean;

import java.util.List;

public class PermissionListBean {


    /**
     * buttons : ["NP_SENDPACKETS","NP_ADDPOINT","NP_NEWCUSTOMER"]
     * menus : [{"subItems":[{"subItems":[{"id":"1010201"}],"id":"10102"}],"id":"101"}]
     */

    private String[] buttons;
    /**
     * Top level of the menu tree; null or empty means no menu permissions.
     */
    private List<PermissionListItemEntity> menus;

    /**
     * The only constructor needs both values, but null is allowed for either. The array and list
     * references are stored without copying, so later changes by the caller show through.
     */
    public PermissionListBean(String[] buttons, List<PermissionListItemEntity> menus) {
        this.buttons = buttons;
        this.menus = menus;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's buttons.
     */
    public String[] getButtons() {
        return buttons;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }

    public List<PermissionListItemEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<PermissionListItemEntity> menus) {
        this.menus = menus;
    }

    /**
     * First-level menu node: its id plus a list of second-level children.
     */
    public static class PermissionListItemEntity {
        /**
         * subItems : [{"subItems":[{"id":"1010201"}],"id":"10102"}]
         * id : 101
         */

        private String id;
        private List<PermissionListItemEntity2> subItems;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PermissionListItemEntity2> getSubItems() {
            return subItems;
        }

        public void setSubItems(List<PermissionListItemEntity2> subItems) {
            this.subItems = subItems;
        }

        /**
         * Second-level node, one step below a top-level menu, holding its id and its leaf
         * children.
         */
        public static class PermissionListItemEntity2 {
            /**
             * subItems : [{"id":"1010201"}]
             * id : 10102
             */

            private String id;
            private List<PermissionListItemEntity3> subItems;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<PermissionListItemEntity3> getSubItems() {
                return subItems;
            }

            public void setSubItems(List<PermissionListItemEntity3> subItems) {
                this.subItems = subItems;
            }

            /**
             * Innermost node, with no subItems list, so the tree cannot go deeper than three
             * levels.
             */
            public static class PermissionListItemEntity3 {
                /**
                 * id : 1010201
                 */

                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
