package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

/** 
 Rating of a fitting of the device 
*/
public class FittingRating
{

	/** 
	 Returns the comparison value of the fitting */
	public FittingComparisonValue getFittingComparison()
	{
		// The native side returns the comparison as a plain int. fromOrdinal maps it to a shared
		// constant, or to a new unnamed instance when the code is not declared, so no code is
		// rejected here.
		int __getFittingComparison = Native_welledex.INSTANCE.sdk_FittingRating_get_FittingComparison(__object);
		// Throws any exception recorded by the native call before its result is used. Every native
		// call in this class is followed by the same check.
		mono.embeddinator.Runtime.checkExceptions();
		return FittingComparisonValue.fromOrdinal(__getFittingComparison);
	}

	/** 
	 Get a boolean to check if this is the first fit 
	 
	 @return true for first time fittings 
	*/
	public boolean getIsFirstFit()
	{
		byte __getIsFirstFit = Native_welledex.INSTANCE.sdk_FittingRating_get_IsFirstFit(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// The native flag arrives as a byte, and any nonzero value reads as true, not only 1.
		return __getIsFirstFit != 0;
	}

	/** 
	 Get number of notifications remaining before showing the comparison to the fitter */
	public short getNotificationsRemaining()
	{
		short __getNotificationsRemaining = Native_welledex.INSTANCE.sdk_FittingRating_get_NotificationsRemaining(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getNotificationsRemaining;
	}

	/** 
	 Get number of notifications received from the rating provider 
	 
	 @return number of notifications which have been received so far 
	*/
	public short getNumberOfNotificationsSent()
	{
		short __getNumberOfNotificationsSent = Native_welledex.INSTANCE.sdk_FittingRating_get_NumberOfNotificationsSent(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getNumberOfNotificationsSent;
	}

	/** 
	 GUID of the received rating 
	 
	 @return RFTID string 
	*/
	public String getRFTID()
	{
		String __getRFTID = Native_welledex.INSTANCE.sdk_FittingRating_get_RFTID(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getRFTID;
	}

	/** 
	 Returns the Status of the received rating 
	 
	 @return the Status of the RFT Ratings received so far 
	*/
	public RFTRatingsStatus getStatus()
	{
		int __getStatus = Native_welledex.INSTANCE.sdk_FittingRating_get_Status(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return RFTRatingsStatus.fromOrdinal(__getStatus);
	}

	/** 
	 Returns the type of the fitting 
	 
	 @return Inoffice or Remote fitting 
	*/
	public FittingType getTypeOfFitting()
	{
		int __getTypeOfFitting = Native_welledex.INSTANCE.sdk_FittingRating_get_TypeOfFitting(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return FittingType.fromOrdinal(__getTypeOfFitting);
	}

	/** 
	 Returns the rating value */
	public RFTRatingsValue getValue()
	{
		int __getValue = Native_welledex.INSTANCE.sdk_FittingRating_get_Value(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return RFTRatingsValue.fromOrdinal(__getValue);
	}

	/** 
	 Sets the comparison value of the fitting */
	public void setFittingComparison(FittingComparisonValue value)
	{
		// A null argument throws NullPointerException here, before the native object is touched.
		int __value = value.getValue();
		Native_welledex.INSTANCE.sdk_FittingRating_set_FittingComparison(__object, __value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Set whether this is the first fit
	 
	 @param value Indicates first fit */
	public void setIsFirstFit(boolean value)
	{
		// Encoded as exactly 1 or 0 so the getter reads back the same flag.
		byte __value = (byte)(value ? 1 : 0);
		Native_welledex.INSTANCE.sdk_FittingRating_set_IsFirstFit(__object, __value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Set number of notifications remaining before showing the comparison to the fitter */
	public void setNotificationsRemaining(short value)
	{
		// Passed through unchanged, with no check on this side, so the range is the signed short
		// range of -32768 to 32767.
		Native_welledex.INSTANCE.sdk_FittingRating_set_NotificationsRemaining(__object, value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Set number of notifications received from the rating provider
	 
	 @param value number of received notifications */
	public void setNumberOfNotificationsSent(short value)
	{
		Native_welledex.INSTANCE.sdk_FittingRating_set_NumberOfNotificationsSent(__object, value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 GUID of the received rating
	 
	 @param value RFTID */
	public void setRFTID(String value)
	{
		Native_welledex.INSTANCE.sdk_FittingRating_set_RFTID(__object, value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Sets the Status of the received rating */
	public void setStatus(RFTRatingsStatus value)
	{
		int __value = value.getValue();
		Native_welledex.INSTANCE.sdk_FittingRating_set_Status(__object, __value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Set the type of the fitting 
	 
	 @param value Inoffice or Remote fitting */
	public void setTypeOfFitting(FittingType value)
	{
		int __value = value.getValue();
		Native_welledex.INSTANCE.sdk_FittingRating_set_TypeOfFitting(__object, __value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Sets the rating value */
	public void setValue(RFTRatingsValue value)
	{
		int __value = value.getValue();
		Native_welledex.INSTANCE.sdk_FittingRating_set_Value(__object, __value);
		mono.embeddinator.Runtime.checkExceptions();
	}

	/** 
	 Creates a new native rating object */
	public FittingRating()
	{
		// Allocates a fresh native object; this instance holds only its handle.
		__object = Native_welledex.INSTANCE.sdk_FittingRating_new();
		mono.embeddinator.Runtime.checkExceptions();
	}

	public Pointer __object;

	/**
	 * Wraps an existing native handle without creating one or checking it for null, and every
	 * accessor then uses this handle.
	 */
	public FittingRating(Pointer __object)
	{
		this.__object = __object;
	}

}
