/*
 * Describes one module with its link, icon, name, type, sort order, integer flags and an ordered
 * list of button entries, each held in the nested ItemListEntity. Both classes only store and
 * return values: no setter checks ranges or consistency, and no constructor sets anything. So int
 * fields read 0 and object fields read null until set. Sorting by moudleOrder or buttonOrder, and
 * filtering by delFlag, enableFlag or showFlag, is left to whatever code reads these objects.
 */
package com.mpaas.demo.bean;

import java.util.List;

public class ModuleBean{
    /**
     * 模块link
     */
    private String linkUrl;
    /**
     * 模块类型
     */
    private int moudleType;
    /**
     * 排序
     */
    private int moudleOrder;
    /**
     * 子项
     */
    private List<ItemListEntity> itemList;
    private int id;
    /**
     * 模块图标
     */
    private String  iconUrl;
    /**
     * 分组来源
     */
    private String source;
    /**
     * 模块名称
     */
    private String moudleName;
    /**
     * 数据删除标志
     */
    private int delFlag;
    /**
     * 模块状态
     */
    private int enableFlag;
    /**
     * 展示标志
     */
    private int showFlag;

    /**
     * Setters store values as given, with no range or null checks, so a negative order or an
     * unexpected flag value is kept as is.
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMoudleType(int moudleType) {
        this.moudleType = moudleType;
    }

    public void setMoudleOrder(int moudleOrder) {
        this.moudleOrder = moudleOrder;
    }

    /**
     * The list reference itself is stored, not a copy, so later changes the caller makes to that
     * list show through getItemList.
     */
    public void setItemList(List<ItemListEntity> itemList) {
        this.itemList = itemList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMoudleName(String moudleName) {
        this.moudleName = moudleName;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Reads 0 when no type has been set, so 0 cannot be told apart from an unset type here.
     */
    public int getMoudleType() {
        return moudleType;
    }

    public int getMoudleOrder() {
        return moudleOrder;
    }

    /**
     * Returns the same list object that was set, or null if setItemList was never called, so
     * iterate only after a null check.
     */
    public List<ItemListEntity> getItemList() {
        return itemList;
    }

    public int getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSource() {
        return source;
    }

    public String getMoudleName() {
        return moudleName;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }


    /**
     * One button inside a module: display name and description, sort order, codes, link, type,
     * icon and picture URLs, its own id and a moudleId, plus the same delete, enable and show
     * flags as the module. Like the outer class, it only holds values and starts with 0 or null in
     * every field.
     */
    public static class ItemListEntity {
        private String buttonName;
        private int buttonOrder;
        private String systemCode;
        private String buttonCode;
        /**
         * 按钮跳转URL
         */
        private String linkUrl;
        /**
         * 按钮类型
         */
        private int type;
        /**
         * The entry's own id, kept separate from moudleId below.
         */
        private int id;
        private int moudleId;
        private String iconUrl;
        /**
         * A second image URL, stored apart from iconUrl and reached through the accessors at the
         * end of the class.
         */
        private String pictureUrl;
        private int delFlag;
        private int enableFlag;
        private int showFlag;
        /**
         * Free-text description with accessors near the top of the class; it reads null until set.
         */
        private String buttonDesc;

        public String getButtonDesc() {
            return buttonDesc;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        /**
         * Reads 0 when no type was set, the same as the outer module's type.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setButtonOrder(int buttonOrder) {
            this.buttonOrder = buttonOrder;
        }

        public void setSystemCode(String systemCode) {
            this.systemCode = systemCode;
        }

        public void setButtonCode(String buttonCode) {
            this.buttonCode = buttonCode;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoudleId(int moudleId) {
            this.moudleId = moudleId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setEnableFlag(int enableFlag) {
            this.enableFlag = enableFlag;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public String getButtonName() {
            return buttonName;
        }

        public int getButtonOrder() {
            return buttonOrder;
        }

        public String getSystemCode() {
            return systemCode;
        }

        public String getButtonCode() {
            return buttonCode;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getId() {
            return id;
        }

        public int getMoudleId() {
            return moudleId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getEnableFlag() {
            return enableFlag;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
