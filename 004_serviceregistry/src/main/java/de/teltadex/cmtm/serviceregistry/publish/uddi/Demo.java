/*
 * Configures a publisher factory with local UDDI endpoints, credentials and an ontology location,
 * then publishes one WSDL under a new business entity.
 */
package de.teltadex.cmtm.serviceregistry.publish.uddi;

public class Demo {

    public static void main(String[] args) throws Exception {
        
        WsdlPublisherFactory wsdlPublisherFactory = new WsdlPublisherFactory();
        
        wsdlPublisherFactory.setUddiInquiryUrl("http://localhost:8000/juddi/inquiry");
        wsdlPublisherFactory.setUddiPublishUrl("http://localhost:8000/juddi/publish");
        wsdlPublisherFactory.setUddiUser("juddi");
        wsdlPublisherFactory.setUddiPassword("juddi");
        // With this true, creating the publisher also needs the ontology URL set below.
        wsdlPublisherFactory.setSaWsdlPublishingCapable(true);
        wsdlPublisherFactory.setUpperServiceOntologyUrl("http://localhost/ontologies/upperService.owl");
        
        WsdlPublisher publisher = wsdlPublisherFactory.createWsdlPublisher();
        
        // The three-argument overload first creates a business with a null description.
        publisher.publishWsdl("http://localhost/wsdl/publishLDocService001.wsdls", "Cooperation and Management", null);
        
    }

}
