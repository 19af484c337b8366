/*
 * Declares no fields or members, so Gson writes an instance as an empty object.
 */
package com.valdero.vtcdrivertransport.model.radisModel;

public class Location {

}
