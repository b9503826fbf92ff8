/*
 * Collects the string keys, the service address and the image base address used by the adapter
 * code, plus two static helpers: a regular-expression email check and a converter that turns a
 * whole-number price string into short lakh or crore text. The keys name the fields of each
 * property map, so rows read values back with the same constants they were stored under.
 */
package com.cyrevex.rento.adapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Info {
 /**
  * Each constant is a field name used as a key in the per-property HashMap rows; RentalListAdapter
  * looks up the RENT_ values, so changing a value here changes which map entry a row shows.
  */
 public static final String	URL = "https://rentals.example/api/rent.php",
							TAG = "tag",
							START_SEARCH = "l_search",
							SEARCH_LOCALITY = "Locality",
							SELECT_CITY ="select_city",
							
							SEARCH_TYPE ="Type",
							SEARCH_BUDGET ="Budget",
							SEARCH_NEARBY="nearby",
							
							RENT_BUDGET = "budget",
							MY_REQUIREMENT ="Requirement",
							REQUIREMENT_TYPE ="type",
							
							RENT_PROPERTY_CITY = "city",
							RENT_PROPERTY_LOCALITY = "locality",
							RENT_PROPERTY_TYPE="property_type",
							RENT_ADDRESS="address",
							RENT_BASIC_ID = "basic_id",
							RENT_ID= "r_property_id",
							RENT_COMBO="combo",
							RENT_AVAIL="available_from",
							RENT_COVERED_AREA="covered_area",
							RENT_AMENTIES="security_deposit",
							RENT_FURNISHED="furnished",
							RENT_BED="no_of_bed_room",
							RENT_BATH = "no_of_bath_room",
							RENT_MONTHLY="monthly_rent",
							RENT_DEPOSIT ="security_deposit",
							RENT_POWER="power_backup",
							RENT_WATER="water",
							RENT_PARKING ="parking",
							RENT_FEATURE="features",
							RENT_LONGITUDE = "longitude",
							RENT_LATITUDE = "latitude",
							RENT_IMG ="image_name",

	
							NAME = "name",
							NUMBER = "number",
							EMAIL ="email",
							ACTIVITY = "activity",
							TAG_SUCCESS ="success";
							
							
 
                                                    					   		
                                               
   /**
    * Not final, so it can be reassigned at run time; the adapter appends an image file name to
    * whatever value it holds when a row is drawn.
    */
   public static String IMG_URL ="http://www.rentals.example/images/properties/compressed/compress50/";
                                   
	static  public boolean emailValidator(final String mailAddress) {
	   
	        Pattern pattern;
	        Matcher matcher;
	        final String EMAIL_PATTERN = "^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
	        pattern = Pattern.compile(EMAIL_PATTERN);
	        // A null address makes matcher throw NullPointerException.
	        matcher = pattern.matcher(mailAddress);
	        return matcher.matches();
	 
	    }
	   
         // Formats a rupee amount as lakh ("L") or crore ("Cr") text
         static public String converter(String str_price) {
               
             String converted_value;
             int length_of_string = str_price.length();
             // Parsing runs before the length checks, so every input, even one that ends as On
             // Request, must be a decimal int; text or a value beyond int range throws
             // NumberFormatException, and null fails one line earlier on length().
             int price_int = Integer.parseInt(str_price);
             
             // The two decimals are copied digits, not rounded: 12500000 gives 12500000/10000000 =
             // 1 and digits 2 and 5, so 1.25Cr, and 12599999 also shows 1.25Cr.
             if(length_of_string == 8)
                 {
                    int divided_value = price_int/10000000;
                        char first_index = str_price.charAt(1);
                        char second_index = str_price.charAt(2);
                        
                        converted_value = "\u0930"+" "+divided_value+"."+first_index+second_index+"Cr";
                 }
             else if(length_of_string == 9)
                 {
                    // With nine digits the whole part has two digits, so the decimals start at
                    // index 2: 125000000 gives 12, then 5 and 0, so 12.50Cr.
                    int divided_value = price_int/10000000;
                     char first_index = str_price.charAt(2);
                     char second_index = str_price.charAt(3);
                     converted_value = "\u0930"+" "+divided_value+"."+first_index+second_index+"Cr";
                 }
             
             else if(length_of_string == 7)
                 {
                     // Seven digits are tens of lakhs: 2550000/100000 = 25, with the digits at
                     // indexes 2 and 3 giving 25.50L.
                     int divided_value = price_int/100000;
                     char first_index = str_price.charAt(2);
                     char second_index = str_price.charAt(3);
                     converted_value ="\u0930"+" "+divided_value+"."+first_index+second_index+"L";
                 }
             
                else if(length_of_string == 6)
                     {
                      // Six digits: 250000 gives 2, then 5 and 0, so 2.50L.
                      int divided_value = price_int/100000;
                      char first_index = str_price.charAt(1);
                      char second_index = str_price.charAt(2);
                      converted_value ="\u0930"+" "+divided_value+"."+first_index+second_index+"L";
                     }
             
                 else if(length_of_string ==5 || length_of_string ==4)
                     {
                      // Four- or five-digit amounts are shown unscaled after the prefix.
                      converted_value ="\u0930"+" "+str_price;
                     }
             else
                     {
                      // Three digits or fewer, and ten-digit values, fall through to On Request.
                      converted_value ="\u0930"+" "+"On Request";
                     }
		return converted_value;
    }
   }
