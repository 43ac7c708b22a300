/*
 * Tests ServiceLocator queries against a registry filled once per class with the sample WSDL
 * through WsdlPublisherTest.publish. Jena's location mapper redirects the ontology URLs to files
 * under home/www, so reads through Jena's FileManager resolve to local files. Each test builds a
 * fresh locator with createLocator and a query with request. The query's fields give category,
 * roles, preconditions, effects, inputs and outputs, the last five as comma-separated text. The
 * locator returns ranked ServiceInfo results and reports unknown classes to its listeners.
 */
package de.teltadex.cmtm.serviceregistry.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.teltadex.cmtm.serviceregistry.publish.uddi.WsdlPublisherTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hp.hpl.jena.util.FileManager;

import uddiregistry.UddiRegistryServer;

public class ServiceLocatorTest {

    static final String ONTOLOGIES = "http://localhost/ontologies/";
    /**
     * Profile URIs in the assertions are this prefix plus the profile's local name.
     */
    static final String SERVICES = ONTOLOGIES + "services.owl#";

    private static UddiRegistryServer registry;
    private static String url;

    @BeforeClass
    public static void publishSample() throws Exception {
        // the ontologies name each other by their http://localhost/ URLs: read them from home/www
        FileManager.get().getLocationMapper().addAltPrefix(ONTOLOGIES,
                new File("home/www/ontologies").toURI().toString() + "/");
        // The registry is started only after the mapping is in place and stays up for all tests,
        // since they only query it.
        registry = new UddiRegistryServer(null);
        registry.start(0);
        url = "http://127.0.0.1:" + registry.getPort() + "/juddi/";
        // Publishing once here means every test sees the same business with the same services.
        WsdlPublisherTest.publish(url);
    }

    @AfterClass
    public static void stopRegistry() {
        registry.stop();
    }

    /**
     * A new locator per test keeps a listener added in one test from receiving events of another.
     */
    private static ServiceLocator createLocator() throws Exception {
        ServiceLocatorFactory factory = new ServiceLocatorFactory();
        factory.setUddiInquiryUrl(url + "inquiry");
        factory.setDigReasonerUrl("http://127.0.0.1:8081");
        factory.setServiceOntologyUrl(ONTOLOGIES + "services.owl");
        factory.setUpperServiceOntologyUrl(ONTOLOGIES + "upperService.owl");
        factory.setTopOntologyUrl(ONTOLOGIES + "top.owl");
        return factory.createServiceLocator();
    }

    /**
     * The tests pass null for a category and empty strings for the lists they leave open.
     */
    private static ServiceParameter request(String category, String roles, String preconditions, String effects,
            String inputs, String outputs) {
        ServiceParameter parameter = new ServiceParameter();
        parameter.setCategory(category);
        parameter.setUserRolesCsv(roles);
        parameter.setPreconditionsCsv(preconditions);
        parameter.setEffectsCsv(effects);
        parameter.setLogicalInputsCsv(inputs);
        parameter.setLogicalOutputsCsv(outputs);
        return parameter;
    }

    /** A request that matches one profile exactly finds the service Demo publishes, with its WSDL. */
    @Test
    public void findsPublishedService() throws Exception {
        // Every field matches the publishing profile, so exactly one service comes back with its
        // WSDL location, business name, category and description.
        List<ServiceInfo> services = createLocator().findServices(request("PublishingService", "Author",
                "Authenticated", "DocumentPublished", "LearningDocument", "DocumentURL"));
        assertEquals(1, services.size());
        ServiceInfo service = services.get(0);
        assertEquals(SERVICES + "PublishLDocProfile", service.getProfileUri());
        assertEquals(WsdlPublisherTest.WSDL, service.getWsdlLocation());
        assertEquals("Cooperation and Management", service.getBusinessName());
        assertEquals("PublishingService", service.getCategory());
        assertEquals("Publishes a learning document and returns its URL.", service.getDescription());
    }

    /** Either role: both profiles match, the one whose input is the requested class directly ranks first. */
    @Test
    public void ranksTwoProfiles() throws Exception {
        // Two roles separated by a comma and a space; only the input constrains the match.
        List<ServiceInfo> services = createLocator().findServices(request(null, "Author, Tutor", "", "",
                "LearningDocument", ""));
        assertEquals(2, services.size());
        assertEquals(SERVICES + "PublishLDocProfile", services.get(0).getProfileUri());
        assertEquals(SERVICES + "StoreDocProfile", services.get(1).getProfileUri());
        // Relevance follows the list order: the first entry must score strictly higher than the
        // second.
        assertTrue(services.get(0).getRelevance() > services.get(1).getRelevance());
    }

    @Test
    public void reportsUnknownClass() throws Exception {
        ServiceLocator locator = createLocator();
        final List<String> notFound = new ArrayList<String>();
        locator.addServiceLocatorEventListener(new ServiceLocatorEventListener() {
            public void classNotFound(ClassNotFoundEvent event) {
                notFound.add(event.getClassName());
            }
        });
        // Manuscript is not a class of the loaded ontologies, so the listener must get exactly one
        // event naming it; the returned list is not checked.
        locator.findServices(request(null, "", "", "", "Manuscript", ""));
        assertEquals(1, notFound.size());
        assertEquals("Manuscript", notFound.get(0));
    }
}
