/*
 * Holds one connection string, which toString renders as "CS=" followed by the value.
 */
package edu.stanford.smi.protegex.BigOWL;

public class BDConnectInfo
{
	public String m_CS;

	public BDConnectInfo()
	{
		set("");
	}
	public BDConnectInfo(String sCS)
	{
		set(sCS);
	}
	public void set(String sCS)
	{
		m_CS = sCS;
	}

	@Override
	public String toString()
	{
		return String.format("CS=%s", m_CS);
	}
}
