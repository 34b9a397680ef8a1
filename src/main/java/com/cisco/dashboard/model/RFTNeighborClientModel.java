package com.cisco.dashboard.model;

import com.cisco.business.R;

import java.util.Comparator;

/**
 * One neighbor entry with name, RSSI, power, client count and MAC values, exposed through
 * IInterfaceTitle. The isBarGraph flag chooses whether the value and its label are clients or
 * power. getComparator returns a comparator that orders entries by power or by client count,
 * ascending.
 */
public class RFTNeighborClientModel implements IInterfaceTitle
{
	private String mac;
	private int rssi;
	private String relation;
	private String name;
	private int power;
	private int clients;
	/**
	 * Defaults to false, so until setBarGraph(true) is called getValue reports power.
	 */
	private boolean isBarGraph;

	private String ethMac;

	public String getEthMac() {
		return ethMac;
	}

	public void setEthMac(String ethMac) {
		this.ethMac = ethMac;
	}

	public boolean isBarGraph()
	{
		return isBarGraph;
	}

	public void setBarGraph(boolean isBarGraph)
	{
		this.isBarGraph = isBarGraph;
	}

	public int getRssi()
	{
		return rssi;
	}

	public void setRssi(int rssi)
	{
		this.rssi = rssi;
	}

	public String getMac()
	{
		return mac;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getPower()
	{
		return power;
	}

	public void setPower(int power)
	{
		this.power = power;
	}

	public int getClients()
	{
		return clients;
	}

	public void setClients(int clients)
	{
		this.clients = clients;
	}

	public String getRelation()
	{
		return relation;
	}

	public void setRelation(String relation)
	{
		this.relation = relation;
	}

	/**
	 * @param sortByPower true to sort on the power values, false to sort on the client values
	 * @return the matching comparator
	 */
	public static Comparator<RFTNeighborClientModel> getComparator(boolean sortByPower)
	{
		// A new comparator object is built on each call; both compare ints in ascending order.
		if (sortByPower)
		{
			return new PowerComparator();
		}
		else
		{
			return new ClientComparator();
		}

	}

	/**
	 * Comparator that sorts the values on the basis of the client Values
	 *
	 */
	private static class ClientComparator implements Comparator<RFTNeighborClientModel>
	{
		@Override
		public int compare(RFTNeighborClientModel obj1, RFTNeighborClientModel obj2)

		{
			// Ascending: 3 clients against 8 gives a negative result, so 3 sorts first. Equal
			// counts give 0, which a stable sort such as Collections.sort leaves in input order.
			int result = Integer.valueOf(obj1.clients).compareTo(Integer.valueOf(obj2.clients));
			if (result != 0)
			{
				return result;
			}

			return 0;

		}
	}

	/**
	 * Comparator that sorts the values on the basis of the power Values
	 *
	 */
	private static class PowerComparator implements Comparator<RFTNeighborClientModel>
	{
		@Override
		public int compare(RFTNeighborClientModel obj1, RFTNeighborClientModel obj2)

		{

			// Same ascending order on power, e.g. 17 against 10 gives a positive result and 10
			// sorts first.
			int result = Integer.valueOf(obj1.power).compareTo(Integer.valueOf(obj2.power));
			if (result != 0)
			{
				return result;
			}

			return 0;

		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getCategoryValue()
	 */
	@Override
	public String getCategoryValue()
	{
		// Returns null when setName was never called.
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getValue()
	 */
	@Override
	public String getValue()
	{
		// When true, the value is the client count, e.g. 12 becomes "12"; when false, it is power
		// as text.
		if (this.isBarGraph())
		{
			return String.valueOf(this.clients);
		}
		else
		{
			return String.valueOf(this.power);
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getMacValue()
	 */
	@Override
	public String getMacValue()
	{
		// Shows ethMac rather than mac.
		return this.ethMac;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleCategory()
	 */
	@Override
	public int getTitleCategory()
	{
		return R.string.ap_name;
	}

	/* (non-Javadoc)
	 * @see com.cisco.dashboard.model.IInterfaceTitle#getTitleValue()
	 */
	@Override
	public int getTitleValue()
	{
		// Checks the same flag as getValue, so the label always matches the number shown.
		if (this.isBarGraph())
		{
			return R.string.no_clients;
		}
		return R.string.tx_power;
	}
}
