package com.cisco.dashboard.model;

import java.util.Comparator;

/**
 * 
 * Model holding a ping value and the time it was taken.
 * A comparator to sort the nodes is available from {@link #getComparator()}.
 *
 */

public class PingModel
{
	/**
	 * Holds the ping value together with the time it was taken, so readings can be reordered by
	 * time.
	 */
	private int ping;

	private long pingTime;

	public PingModel(int ping, long pingTime)
	{
		this.setPing(ping);
		this.setPingTime(pingTime);
	}

	/**
	 * @return pingTime
	 */
	public long getPingTime()
	{
		return pingTime;
	}

	/**
	 * sets the pingtime
	 * 
	 * @param pingTime
	 */
	public void setPingTime(long pingTime)
	{
		this.pingTime = pingTime;
	}

	/**
	 * @return ping
	 */
	public int getPing()
	{
		return ping;
	}

	/**
	 * sets the ping value
	 * 
	 * @param ping
	 */
	public void setPing(int ping)
	{
		this.ping = ping;
	}

	@Override
	public String toString()
	{
		return "value of model is " + getPing() + "ping time " + getPingTime();
	}

	/**
	 * @return a comparator ordering the models by ping time
	 */
	public static Comparator<PingModel> getComparator()
	{
		// Returns a new comparator on each call.
		return new PingComparator();
	}

	/**
	 * Comparator that sorts the models on the basis of the ping time
	 *
	 */
	private static class PingComparator implements Comparator<PingModel>
	{
		@Override
		public int compare(PingModel obj1, PingModel obj2)
		{
			// Sorts by ascending pingTime, so times 200, 100 come out as 100, 200. Equal times
			// compare as 0, and a stable sort such as Collections.sort keeps their original order.
			int result = Long.valueOf(obj1.pingTime).compareTo(obj2.pingTime);
			if (result != 0)
			{
				return result;
			}
			return 0;

		}
	}
}
