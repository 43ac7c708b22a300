/*
 * Holds a named product with two taxon strings and a map of string-array relations.
 */
package edu.stanford.smi.protegex.annotationTab;

import java.util.HashMap;

class Product {
	
	String name;
	String taxonEncode;
	String taxonInteract;
	HashMap<String,String[]> relation=new HashMap<String,String[]>();

	
	public Product(String name) {
		this.name=name;
	}
}
