package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

import java.util.ArrayList;

/**
 * The tree node.
 */
public class TreeNode {

    /** クラス名 */
    private static final String CLASS_NAME = "TreeNode";

    /** The parent */
    private TreeNode tnParent;

    /** A list of children */
    private ArrayList alChildren;

    /** The icon */
    private String strIcon = "/icons/leaf.png";

    /** 項目定義 */
    private DefinitionItem defItem;

    /**
     * The empty constructor
     */
    public TreeNode() {

        // Only the child list is created. The definition item stays null, so methods that read it
        // throw NullPointerException on nodes built this way.
        super();

        alChildren = new ArrayList();
    }

    /**
     * The constructor
     * 
     * @param defItem The definition item
     */
    public TreeNode(DefinitionItem defItem) {
        super();

        Trace.out(4, CLASS_NAME, "TreeNode", "start");

        // Create the list of children
        alChildren = new ArrayList();

        // Check IN parameter
        if (defItem == null) {
            // The node keeps the leaf icon and has no definition item, but its child list already
            // exists.
            Trace.out(1, CLASS_NAME, "TreeNode", "fail");

            return;
        }

        this.defItem = defItem;

        // DisplayType=10の場合のみ、親階層のアイコンを作成する
        if (defItem.getDisplayType() == 10) {

            strIcon = "/icons/tree.png";
        }

        Trace.out(4, CLASS_NAME, "TreeNode", "end");

        return;
    }

    /**
     * Get the item name
     * 
     * @return The item name
     */
    public String getName() {
        return defItem.getName();
    }

    /**
     * Get the parent node.
     * 
     * @return The parent node
     */
    public TreeNode getParent() {
        return tnParent;
    }

    /**
     * Get all children to an array
     * 
     * @return The TreeNode array
     */
    public TreeNode[] getChildren() {
        // Returns a new array on each call; changing that array does not change the children.
        return (TreeNode[]) alChildren.toArray(new TreeNode[alChildren.size()]);
    }

    /**
     * Set the parent node.
     * 
     * @param tnParent The parent node
     */
    public void setParent(TreeNode tnParent) {
        this.tnParent = tnParent;
    }

    /**
     * Обертка для getName()
     * 
     * @return item name
     */
    public String toString() {
        return getName();
    }

    /**
     * Add TreeNode
     * 
     * @param childNode TreeNode
     */
    public void addChild(TreeNode childNode) {

        // The child is not removed from an earlier parent's list. Adding it to a second parent
        // leaves it in both lists, while getParent reports only the last one.
        alChildren.add(childNode);
        childNode.setParent(this);
    }

    /**
     * Remove parent node
     * 
     * @param childNode The child node
     */
    public void removeParent(TreeNode childNode) {
        // Only the child's back-link is cleared; the child stays in this node's children list.
        childNode.setParent(null);
    }

    /**
     * The node has children
     * 
     * @return boolean (true/false)
     */
    public boolean hasChildren() {
       
        if (alChildren.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Get object index
     * 
     * @return index
     */
    public String getIndex() {
        // findParentNode parses this string back into an int.
        return String.valueOf(defItem.getIndex());
    }

    /**
     * Get the icon
     * 
     * @return The icon
     */
    public String getIcon(){

        return strIcon;
    }

    /**
     * Set the icon
     * 
     * @param strIcon The icon
     */
    public void setIcon(String strIcon){
        this.strIcon = strIcon;
    }

    public int getDisplayType() {
        return defItem.getDisplayType();
    }

    /**
     * 指定インデックスのノードを子孫から見つける
     * 
     * @param nChildIndex The child node index.
     * @return The node with the given index, or null
     */
    public TreeNode findParentNode(int nChildIndex) {

        Trace.out(4, CLASS_NAME, "findParentNode", "start" + "nChildIndex=" + nChildIndex);

        // The search is depth-first and pre-order, and it covers only descendants, not this node.
        // Each child is tested before its own subtree, and an earlier child's subtree is searched
        // before later siblings. The first match in that order is returned.
        for(int nCnt = 0; nCnt < alChildren.size(); nCnt++) {

            TreeNode tnNode = (TreeNode) alChildren.get(nCnt);
            
            try{
                if(tnNode == null) {
                    continue;
                }

                else if(Integer.parseInt(tnNode.getIndex()) == nChildIndex) {
                    Trace.out(4, CLASS_NAME, "findParentNode", "end" + "out param tnNode=" + tnNode);
    
                    return tnNode;
                }
    
                // 子供を取得
                TreeNode tnChild = tnNode.findParentNode(nChildIndex);
                if(tnChild == null) {
                    continue;
                }
    
                Trace.out(1, CLASS_NAME, "findParentNode", "end" + "out param tnChild=" + tnChild);
    
                return tnChild;
            }
            catch(NumberFormatException e){
                // A child whose index does not parse is skipped together with its whole subtree,
                // because the recursive call is never reached.
                Trace.out(1, CLASS_NAME, "findParentNode", "fail" + "continue");
                continue;
            }
        }

        Trace.out(4, CLASS_NAME, "findParentNode", "end" + "return null");

        return null;
    }
}
