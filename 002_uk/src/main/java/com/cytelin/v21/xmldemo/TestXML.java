/*
 * Runs two JAXB demos in turn. The first builds an xml1 FILE holding one transaction with one bank
 * entry, marshals it to a file, reads the same file back and prints some fields. The second builds
 * an ARTS POSLog with one empty transaction from two packages' factories. It marshals that
 * document with a namespace prefix mapper so that cytelin namespaces are written with the prefix
 * pcms. Both demos write formatted output to fixed file paths.
 */
package com.cytelin.v21.xmldemo;

import com.cytelin.xml.xml1.BANKType;
import com.cytelin.xml.xml1.FILE;
import com.cytelin.xml.xml1.TRANSACTION;

import java.io.File;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.nrf_arts.ixretail.namespace.POSLogTransaction;
import org.nrf_arts.ixretail.namespace.POSLogType;

public class TestXML {

	public TestXML() {
	}

	/**
	 * main declares Exception, so a failure in the first demo ends the program before the POSLog
	 * demo runs.
	 */
	public static void main(String[] args) throws Exception {
		testXML1();
		
		testPOSLog();
	}
	
	private static void testXML1() throws Exception {
		// The context is built from a package name, so only types from that package and its
		// ObjectFactory can be marshalled or unmarshalled with it.
		JAXBContext jc = JAXBContext.newInstance( "com.cytelin.xml.xml1" );
		
		// create object
		com.cytelin.xml.xml1.ObjectFactory of = new com.cytelin.xml.xml1.ObjectFactory();
		
		FILE f_write = of.createFILE();
		f_write.setBatchNo("TEST-BATCH");
		f_write.setChangeId("TEST-CHANGE-ID");
		
		TRANSACTION txn = of.createTRANSACTION();
		txn.setTransactionNo(BigInteger.valueOf(1));
		// The transaction is attached by adding it to the list returned by the getter; there is no
		// setter for the list.
		f_write.getTRANSACTION().add(txn);
		
		BANKType bt = of.createBANKType();
		bt.setDocNo(BigInteger.valueOf(1));
		bt.setCRUD("C");
		bt.setCODE("M.T.B");
		bt.setNAME("My Test Bank");
		// This list mixes several element types, so the bank entry sits beside other choices and
		// is read back by position and cast.
		txn.getACCESSPOINTSETOrACQUIREROrACTIVITY().add(bt);
		
		
		Marshaller m = jc.createMarshaller( );
		m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf( true ) );
		// The unmarshal below reads the same path, so it reads this freshly written document.
		m.marshal( f_write, new File( "\\xml1-file.xml" ));
		
		System.out.println("File written: \\xml1-file.xml" );
		
		Unmarshaller u = jc.createUnmarshaller( );
		FILE f_read = (FILE)u.unmarshal(new File( "\\xml1-file.xml" ));
		
		TRANSACTION txn_read = f_read.getTRANSACTION().get(0);
		// The cast holds because the first and only entry written was a BANKType.
		BANKType bt_read = (BANKType)txn_read.getACCESSPOINTSETOrACQUIREROrACTIVITY().get(0);
		
		System.out.println( "File read: \\xml1-file.xml");
		System.out.println( "Batch no was: " + f_read.getBatchNo() );
		System.out.println( "Change id was : " + f_write.getChangeId() );
		System.out.println( "Test bank doc name was : " + bt_read.getNAME() );
	}
	
	private static void testPOSLog() throws Exception {
		org.nrf_arts.ixretail.namespace.ObjectFactory nrfObjectFactory = new org.nrf_arts.ixretail.namespace.ObjectFactory();
		com.cytelin.xml.ObjectFactory pcmsObjectFactory = new com.cytelin.xml.ObjectFactory();
		
		// The colon-separated context path joins both packages, so elements from either namespace
		// can appear in one document.
		JAXBContext jc_poslog = JAXBContext.newInstance("org.nrf_arts.ixretail.namespace:com.cytelin.xml");
		
		POSLogType posLogType = nrfObjectFactory.createPOSLogType();
		// The root is marshalled as a JAXBElement made by the factory, which supplies the element
		// name for the POSLogType value.
		JAXBElement<POSLogType> posLogJBE = nrfObjectFactory.createPOSLog(posLogType);
		
		POSLogTransaction posLogTransaction = nrfObjectFactory.createPOSLogTransaction();
		posLogType.getTransaction().add(posLogTransaction);
		
		
		Marshaller m = jc_poslog.createMarshaller( );
		m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf( true ) );
		// The property name belongs to the JAXB reference implementation; a provider that does not
		// recognise it throws PropertyException here.
		m.setProperty("com.sun.xml.bind.namespacePrefixMapper", new MyMapper());
		m.marshal( posLogJBE, new File( "\\posLog-file.xml" ));
		
		System.out.println("File written: \\posLog-file.xml" );
	}
    
	/**
	 * Supplies namespace prefixes to the marshaller during the POSLog demo.
	 */
	static class MyMapper extends com.sun.xml.bind.marshaller.NamespacePrefixMapper {
		/**
		 * Returns a preferred prefix for the given namespace URI.
		 *
		 * This method is intended to be overrided by a derived class.
		 *
		 * @param namespaceUri
		 *      The namespace URI for which the prefix needs to be found.
		 *      Never be null. "" is used to denote the default namespace.
		 * @param suggestion
		 *      When the content tree has a suggestion for the prefix
		 *      to the given namespaceUri, that suggestion is passed as a
		 *      parameter. Typically this value comes from the QName.getPrefix
		 *      to show the preference of the content tree. This parameter
		 *      may be null, and this parameter maybe ignored by the implementation.
		 * @param 
		 * 		requirePrefix
		 * 		false if the namespace can be defaulted. true if
		 * 		the namespace cannot be defaulted for this url/suggestion.
		 * 		Information provided for optimization purposes.
		 * 		If prefix cannot be found, returns suggestion if possible or null
		 * 
		 * @return
		 *      null if there's no prefered prefix for the namespace URI.
		 *      In this case, the system will generate a prefix for you.
		 *
		 *      Otherwise the system will try to use the returned prefix,
		 *      but generally there's no guarantee if the prefix will be
		 *      actually used or not.
		 *
		 *      return "" to map this namespace URI to the default namespace.
		 *      Again, there's no guarantee that this preference will be
		 *      honored.
		 *
		 *      If this method returns "" when making a friendly suggestion to use
		 *      a prefix, applications should check the return value for null
		 *      and make sure that the application can work without the suggestion.
		 */
		@Override
		public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
			// This is a substring match, so any namespace URI containing "cytelin" gets pcms.
			// Other URIs keep the suggestion, which may be null, and then the marshaller makes up
			// a prefix.
			if (namespaceUri.contains("cytelin")) return "pcms";
	        return suggestion;
		}
	}

}
