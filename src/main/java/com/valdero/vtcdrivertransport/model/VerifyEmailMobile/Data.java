/*
 * Empty type: Gson can map a JSON object into it but keeps none of its keys.
 */
package com.valdero.vtcdrivertransport.model.VerifyEmailMobile;

public class Data {

}
