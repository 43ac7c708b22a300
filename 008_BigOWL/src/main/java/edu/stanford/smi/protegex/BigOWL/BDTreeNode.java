/*
 * Value stored in each tree node: the text shown, its kind (table, column family or column) and a
 * column type set only by the three-argument constructor.
 */
package edu.stanford.smi.protegex.BigOWL;

public class BDTreeNode 
{
    public String  m_text;
    public int     m_type;
    public int     m_colNoSQLType;
    public boolean m_infoComplete      = false;
    public boolean m_columnsCreated    = false;
    
    public static final int   TABLE            = 1;
    public static final int   FAMILY_COLUMN    = 2;
    public static final int   COLUMN           = 100;

    
    public BDTreeNode(String text, int type)
    {
        m_text = text;
        m_type = type;
    }

    public BDTreeNode(String text, int type, int columnType)
    {
        m_text = text;
        m_type = type;
        m_colNoSQLType = columnType;
    }

    /**
     * JTree uses this text as the node's label.
     */
    public String toString()
    {
        return m_text;
    }
}
