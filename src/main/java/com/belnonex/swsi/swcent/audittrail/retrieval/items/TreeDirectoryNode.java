package com.belnonex.swsi.swcent.audittrail.retrieval.items;

import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;

/**
 * The tree directory node.
 */
public class TreeDirectoryNode extends TreeNode {
    
    /** Class name */
    private static final String CLASS_NAME = "TreeDirectoryNode";
    
    /** The directory name */
    private String strDir;
    
    /** The flag */
    private boolean bCommFlg = false;

    /**
     * Constructor
     * 
     * @param dir The directory name
     */
    public TreeDirectoryNode(String dir) {
        
        // The no-argument TreeNode constructor leaves the definition item null, so the inherited
        // name, index and display-type accessors cannot be used here. toString is overridden for
        // that reason.
        super();
        
        Trace.out(4, CLASS_NAME, "TreeDirectoryNode", "start");
            
        // Check IN parameter
        if(dir == null) {
            // A null name leaves strDir null, so getDir and toString return null.
            Trace.out(1, CLASS_NAME, "TreeDirectoryNode", "fail");
            
            return ;
        }
        
        this.strDir = dir;
        
        Trace.out(4, CLASS_NAME, "TreeDirectoryNode", "end");
        
        return ;
    }

    /**
     * Get the directory name
     * 
     * @return The directory name
     */
    public String getDir() {
        
        return strDir;
    }
    
    /**
     * Get the flag
     * 
     * @return Flag
     */
    public boolean isCommFlg() {
            
        // This is false until setCommFlg is called.
        return bCommFlg;
    }
    
    /**
     * Set the flag
     * 
     * @param commFlg Flag
     */
    public void setCommFlg(boolean commFlg) {
        
        this.bCommFlg = commFlg;
        
        return ;
    }
    
    /**
     * Get the directory name string
     * 
     * @return The directory name string
     */
    public String toString() {
        
        return strDir;
    }
}
