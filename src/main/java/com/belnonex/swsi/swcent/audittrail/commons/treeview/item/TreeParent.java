/*
 * Tree node for a category that keeps its own list of child nodes and updates each child's parent
 * link on add and remove.
 */
package com.belnonex.swsi.swcent.audittrail.commons.treeview.item;

import java.util.ArrayList;

public class TreeParent extends TreeData {

    private ArrayList alChildren;


    public TreeParent( CategoryItem ciItem ) {
        super( ciItem );
        if ( ciItem.getChildren() != null ) {
            alChildren = ciItem.getChildren();
        }
        alChildren = new ArrayList();
    }


    public void addChild( TreeData tdChild ) {
        alChildren.add( tdChild );
        tdChild.setParent( this );
    }


    /**
     * Inserts at nPos and points the child at tpParent, which need not be this node; nPos outside
     * 0 to size throws IndexOutOfBoundsException.
     */
    public void addChild( TreeParent tpParent, TreeData tdChild, int nPos ) {
        alChildren.add( nPos, tdChild );
        tdChild.setParent( tpParent );
    }


    /**
     * Removal uses equals, which TreeData does not override, so only the same instance is removed;
     * the parent link is cleared even if the child was not in the list.
     */
    public void removeChild( TreeData tdChild ) {
        alChildren.remove( tdChild );
        tdChild.setParent( null );
    }


    /**
     * Removes by position: the node at nPos is the one whose parent link is cleared.
     */
    public void removeChild( TreeData tdChild, int nPos ) {
        ( ( TreeData ) alChildren.remove( nPos ) ).setParent( null );
    }


    /**
     * Returns a new array, so changing the array leaves the list unchanged, though the nodes are
     * shared.
     */
    public TreeData[] getChildren() {
        return ( TreeData[] ) ( alChildren.toArray( new TreeData[alChildren.size()] ) );
    }


    public boolean hasChildren() {
        if ( alChildren.size() > 0 )
            return true;
        return false;
    }

}
