/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.valdero.vtcdrivertransport.model.RemoteData;

public class RemoteDataDCM {

}
