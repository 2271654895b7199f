/*
 * Stores a type string and a data string as a serializable, value-compared pair. setByKey fills it
 * from keys, and the nested subclasses mark which kind of field the pair holds. equals and
 * hashCode use only the two strings, so subclasses without their own equals compare equal across
 * kinds when type and data match. AddressInfo adds six address parts, filled through its setByKey
 * and compared in its own equals.
 */
package com.renverix.ydxh.util;

import java.io.Serializable;

/**
 * type - data
 * 
 * 
 */
public class DataPair implements Serializable
{
	private static final long serialVersionUID = -1197451511342153804L;
	/**
	 * Both start as "" so equals and hashCode work on a new object without setting anything.
	 */
	String type = "", data = "";

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof DataPair))
			return false;
		DataPair pair = (DataPair) o;

		// Uses instanceof, not the exact class, so a PhoneInfo and an EmailInfo with the same type
		// and data are equal.
		return data.equals(pair.getData()) && type.equals(pair.getType());
	}
	
	@Override
	public int hashCode()
	{
		// Adding the two hashes keeps equal pairs' hash codes equal, as equals requires.
		return data.hashCode() + type.hashCode();
	}

	public DataPair()
	{

	}

	public DataPair(String type, String data)
	{
		this.type = type;
		this.data = data;
	}

	/**
	 * "data1" sets data and "data2" sets type; any other key changes nothing.
	 */
	public void setByKey(String key, String value)
	{
		if (key.equals("data1"))
		{
			setData(value);
		}
		else if (key.equals("data2"))
		{
			setType(value);
		}
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		// getClass() prints the real subclass name, such as DataPair$PhoneInfo.
		return getClass().getName() + "[type=" + type + ", data=" + data + "]";
	}

	public static class DataPairWithValue extends DataPair
	{
		private static final long serialVersionUID = 7194374577096506959L;

		public DataPairWithValue()
		{
			super();
		}

		public DataPairWithValue(String type, String data)
		{
			super(type, data);
		}

	}

	public static class EmailInfo extends DataPair
	{

	}

	public static class PhoneInfo extends DataPair
	{

	}

	public static class BirthdayInfo extends DataPair
	{
		private static final long serialVersionUID = 9006035790048089643L;
	}

	public static class AddressInfo extends DataPair
	{
		private static final long serialVersionUID = 8757208707615988057L;
		private String poBox = "";// data5
		private String street = "";// data4
		private String city = "";// data7
		private String region = "";// data8
		private String postcode = "";// data9
		private String country = "";// data10

		public String toString()
		{
			return "AddressInfo [pobox=" + poBox + ", street=" + street
					+ ", city=" + city + ", region=" + region + ", postcode="
					+ postcode + ", country=" + country + "]";
		}

		/**
		 * data4对应street，data5对应pobox,
		 * data7对应city,data8对应region,data9对应postcode,data10对应country.
		 **/
		public boolean equals(Object obj)
		{
			// Equal only when type and data match, obj is an AddressInfo and all six address
			// fields match; it returns false at the first field that differs.
			boolean result = false;
			boolean sameObj = super.equals(obj);
			if (!sameObj || !(obj instanceof AddressInfo))
			{
				return result;
			}
			AddressInfo other = (AddressInfo) obj;
			boolean isEqual = true;
			try
			{
				isEqual = poBox.equals(other.getPoBox());
				if (!isEqual)
				{
					return result;
				}
				isEqual = city.equals(other.getCity());
				if (!isEqual)
				{
					return result;
				}
				isEqual = country.equals(other.getCountry());
				if (!isEqual)
				{
					return result;
				}
				isEqual = postcode.equals(other.getPostcode());
				if (!isEqual)
				{
					return result;
				}
				isEqual = region.equals(other.getRegion());
				if (!isEqual)
				{
					return result;
				}
				isEqual = street.equals(other.getStreet());
				if (!isEqual)
				{
					return result;
				}
			}
			catch (Exception e)
			{
				// Reached when a field is null and equals throws; the comparison is logged and
				// counted as not equal.
				LogUtil.logError("AddressDebug", toString());
				LogUtil.logError("AddressDebug ", "info" + other.toString());
				isEqual = false;
			}
			result = isEqual;
			return result;
		}

		public String getPoBox()
		{
			return poBox;
		}

		public void setPoBox(String poBox)
		{
			this.poBox = poBox;
		}

		public String getStreet()
		{
			return street;
		}

		public void setStreet(String street)
		{
			this.street = street;
		}

		public String getCity()
		{
			return city;
		}

		public void setCity(String city)
		{
			this.city = city;
		}

		public String getRegion()
		{
			return region;
		}

		public void setRegion(String region)
		{
			this.region = region;
		}

		public String getPostcode()
		{
			return postcode;
		}

		public void setPostcode(String postcode)
		{
			this.postcode = postcode;
		}

		public String getCountry()
		{
			return country;
		}

		public void setCountry(String country)
		{
			this.country = country;
		}

		@Override
		public void setByKey(String key, String value)
		{
			// The base class handles "data1" and "data2" first, so the type is set only through
			// that path.
			super.setByKey(key, value);

			//data1对应data, data4对应street, data5对应pobox, data7对应city,
			//data8对应region, data9对应postcode, data10对应country.
			if (key.equals("data1"))
			{
				setData(value);
			}
			else if (key.equals("data5"))
			{
				poBox = value;
			}
			else if (key.equals("data4"))
			{
				street = value;
			}
			else if (key.equals("data7"))
			{
				city = value;
			}else if (key.equals("data8"))
			{
				region = value;
			}
			else if (key.equals("data9"))
			{
				postcode = value;
			}
			else if (key.equals("data10"))
			{
				country = value;
			}
		}

	}

	public static class OrgInfo extends DataPair
	{

	}

	public static class IMInfo extends DataPair
	{
		private static final long serialVersionUID = 5101144778458050959L;
	}

	public static class NicknameInfo extends DataPair
	{

	}

	public static class NoteInfo extends DataPair
	{

	}

	public static class UrlInfo extends DataPair
	{

	}
}
