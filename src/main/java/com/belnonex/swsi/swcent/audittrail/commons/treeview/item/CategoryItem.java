/*
 * Holds a named category with update and comment strings and an ordered, untyped list of child
 * objects. The no-argument constructor sets all three strings to empty, while the other stores
 * whatever it is given, including null. getChildren returns the live list, so changes made through
 * it are seen by the item, and setNewChildren replaces the list reference outright.
 */
package com.belnonex.swsi.swcent.audittrail.commons.treeview.item;

import java.util.ArrayList;

public class CategoryItem {

    private String strCategoryName = null;

    private String strComment = null;

    private String strUpdate = null;

    private ArrayList alChildren = null;


    public CategoryItem() {
        strCategoryName = "";
        strUpdate = "";
        strComment = "";
        alChildren = new ArrayList();
    }


    public CategoryItem( String strName, String strUpdate, String strComment ) {
        strCategoryName = strName;
        this.strUpdate = strUpdate;
        this.strComment = strComment;
        alChildren = new ArrayList();
    }


    public String getName() {
        return strCategoryName;
    }


    public String getUpdate() {
        return strUpdate;
    }


    public String getComment() {
        return strComment;
    }


    public void setName( String strName ) {
        strCategoryName = strName;
    }


    public void setUpdate( String strUpdate ) {
        this.strUpdate = strUpdate;
    }


    public void setComment( String strComment ) {
        this.strComment = strComment;
    }


    /**
     * Accepts any object with no type check, so a category's children can be of mixed types.
     */
    public void addChild( Object objItem ) {
        alChildren.add( objItem );
    }


    public ArrayList getChildren() {
        return alChildren;
    }


    public void setNewChildren( ArrayList alNewChildren ) {
        alChildren = alNewChildren;
    }
}
