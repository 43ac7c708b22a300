/*
 * Lets the user type a ZooKeeper quorum and, on Connect, lists every HBase table together with the
 * columns found in its rows. The constructor fills the field from the default HBase configuration
 * and registers the panel as the button's listener. Each click builds a fresh configuration from
 * hbase-site.xml plus the typed quorum, lists the table names and scans each table for
 * family:qualifier pairs. It then passes the names and their column sets to BDataPanel.showTables,
 * which replaces the tree.
 */
package edu.stanford.smi.protegex.BigOWL;

import edu.stanford.smi.protege.model.KnowledgeBase;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HConstants;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.PageFilter;

@SuppressWarnings("serial")
public class BDConnectInfoPanal extends JPanel implements ActionListener {
	private String			LABEL_CS	= "HBASE Connection URL:";
	private JLabel			CSLabel		= new JLabel(LABEL_CS, JLabel.LEFT);
	private JTextField		CSField		= new JTextField(20);
	private JButton			btnConnect	= new JButton("Connect");
	private BDataPanel		m_dataPanel;
	private KnowledgeBase	m_kb;

	/**
	 * The URL field starts with the ZooKeeper "host:port" that hbase-site.xml names; Connect shows the
	 * tables found there in the data panel.
	 */
	public BDConnectInfoPanal(BDataPanel dataPanel, KnowledgeBase kb) {
		super(new FlowLayout(FlowLayout.LEFT));
		m_dataPanel = dataPanel;
		m_kb = kb;
		Configuration hbaseConf = HBaseConfiguration.create();
		// Quorum and client port are joined with a colon, so quorum zk1 and port 2181 show as
		// zk1:2181.
		CSField.setText(hbaseConf.get(HConstants.ZOOKEEPER_QUORUM) + ":" + hbaseConf.get(HConstants.ZOOKEEPER_CLIENT_PORT));
		add(CSLabel);
		add(CSField);
		add(btnConnect);
		btnConnect.addActionListener(this);
	}

	public void actionPerformed(ActionEvent event) {
		Configuration hbaseConf = HBaseConfiguration.create();
		String path = this.getClass().getClassLoader().getResource("hbase-site.xml").getPath();
		hbaseConf.addResource(new Path(path));
		BDConnectInfo connectInfo = new BDConnectInfo(CSField.getText().trim());
		// The trimmed field text replaces the quorum loaded from hbase-site.xml, while the client
		// port setting stays as loaded.
		hbaseConf.set(HConstants.ZOOKEEPER_QUORUM, connectInfo.m_CS);

		try {
			ConnectionFactory.createConnection(hbaseConf);
			HBaseAdmin hbAdm = new HBaseAdmin(hbaseConf);
			TableName[] tlbNames = hbAdm.listTableNames();
			List<String> tblNameList = new ArrayList<String>();
			Map<String, Set<String>> tblCols = new LinkedHashMap<String, Set<String>>();
			for (TableName tn : tlbNames) {
				String sTableName = tn.toString();
				tblNameList.add(sTableName);
				// The column set is built anew for each table and kept under the table's name.
				Set<String> cfCols = new TreeSet<String>();
				tblCols.put(sTableName, cfCols);
				HTable tblCollection = new HTable(hbaseConf, tn);
				Scan scan = new Scan();
				// Limits the scan to about 10000 rows, so a column is listed only if some scanned
				// row has it; HBase applies the page limit per region, so more rows can come back.
				PageFilter pageFilter = new PageFilter(10000);
				scan.setFilter(pageFilter);
				ResultScanner rs = tblCollection.getScanner(scan);
				for (Result r : rs) {
					for (KeyValue kv : r.list()) {
						String f = new String(kv.getFamily());
						String q = new String(kv.getQualifier());
						// The TreeSet keeps the pairs sorted, which puts all columns of one family
						// next to each other; showTables relies on that order to group them.
						cfCols.add(f + ":" + q);
					}
				}
			}
			m_dataPanel.showTables(tblNameList, tblCols);
		}catch (IOException e) {
			// On failure the stack trace is printed and the tree keeps its earlier contents.
			e.printStackTrace();
		}
	}
}
