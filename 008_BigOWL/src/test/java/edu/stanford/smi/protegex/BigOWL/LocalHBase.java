package edu.stanford.smi.protegex.BigOWL;

import java.io.File;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.HConstants;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Table;
import org.apache.hadoop.hbase.util.Bytes;

/**
 * A local HBase (master, region server and ZooKeeper in one process, from HBase's own jars) holding the sample
 * table "people" with the families "info" and "contact". main starts it on the ZooKeeper port of hbase-site.xml.
 */
public class LocalHBase {

	/** Starts a local HBase whose ZooKeeper listens on zkPort (0: any free port) and fills the sample table. */
	public static HBaseTestingUtility start(int zkPort) throws Exception {
		HBaseTestingUtility util = new HBaseTestingUtility();
		// Only a positive port is set; 0 leaves the choice of ZooKeeper port to the testing
		// utility.
		if (zkPort > 0)
			util.getConfiguration().setInt("test.hbase.zookeeper.property.clientPort", zkPort);
		// ZooKeeper has to be running before the HBase cluster starts. The cluster has one master
		// and one region server.
		util.startMiniZKCluster();
		util.startMiniHBaseCluster(1, 1);
		byte[] info = Bytes.toBytes("info"), contact = Bytes.toBytes("contact");
		// The try block closes only the table handle; the cluster keeps running for the caller.
		try (Table people = util.createTable(TableName.valueOf("people"), new byte[][] { info, contact })) {
			people.put(new Put(Bytes.toBytes("p1")).addColumn(info, Bytes.toBytes("name"), Bytes.toBytes("Ann"))
					.addColumn(info, Bytes.toBytes("age"), Bytes.toBytes("34"))
					.addColumn(contact, Bytes.toBytes("email"), Bytes.toBytes("ann@example.org")));
			people.put(new Put(Bytes.toBytes("p2")).addColumn(info, Bytes.toBytes("name"), Bytes.toBytes("Bob"))
					.addColumn(contact, Bytes.toBytes("phone"), Bytes.toBytes("555-0100")));
		}
		return util;
	}

	/**
	 * Blocks forever; the process runs until it is killed.
	 */
	public static void main(String[] args) throws Exception {
		// Set before start so the cluster's data goes under <tmpdir>/local-hbase.
		System.setProperty("test.build.data.basedirectory",
				new File(System.getProperty("java.io.tmpdir"), "local-hbase").getPath());
		// Falls back to 2181 when hbase-site.xml sets no client port.
		int port = HBaseConfiguration.create().getInt(HConstants.ZOOKEEPER_CLIENT_PORT, 2181);
		HBaseTestingUtility util = start(port);
		// Prints the port ZooKeeper actually listens on.
		System.out.println("Local HBase ready, ZooKeeper at 127.0.0.1:" + util.getZkCluster().getClientPort()
				+ ", table people (families info, contact). Stop with Ctrl-C.");
		// Joining its own thread never returns, which keeps the JVM alive.
		Thread.currentThread().join();
	}
}
