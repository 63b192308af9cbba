/*
 * Wraps either a CategoryItem or a FileItem as a tree node, with a parent link and a display name
 * copied from the wrapped item. Because the name is copied, renaming the item later leaves the
 * node's name and toString unchanged until setName or one of the item setters is called again.
 * Setting one kind of item does not clear the other.
 */
package com.belnonex.swsi.swcent.audittrail.commons.treeview.item;

public class TreeData {

    private String strName = null;

    private TreeParent tpParent = null;

    private CategoryItem ciItem = null;

    private FileItem fiItem = null;


    public TreeData( CategoryItem ciItem ) {
        this.ciItem = ciItem;
        // A null item throws NullPointerException here.
        setName( ciItem.getName() );
    }


    public TreeData( FileItem tiItem ) {
        fiItem = tiItem;
        setName( tiItem.getName() );
    }


    public void setName( String strDataName ) {
        strName = strDataName;
    }


    public String getName() {
        return strName;
    }


    public void setParent( TreeParent tpData ) {
        tpParent = tpData;
    }


    public TreeParent getParent() {
        return tpParent;
    }


    public CategoryItem getCategoryItem() {
        return ciItem;
    }


    public FileItem getFileItem() {
        return fiItem;
    }


    @Override
    public String toString() {
        return getName();
    }


    public void setCategoryItem( CategoryItem ciItem ) {
        this.ciItem = ciItem;
        setName( ciItem.getName() );
    }


    public void setFileItem( FileItem fiItem ) {
        this.fiItem = fiItem;
        setName( fiItem.getName() );
    }
}
