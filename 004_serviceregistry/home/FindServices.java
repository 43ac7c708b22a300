// Example: finds the services whose profiles match a request (run from the README).
import de.teltadex.cmtm.serviceregistry.query.ServiceInfo;
import de.teltadex.cmtm.serviceregistry.query.ServiceLocator;
import de.teltadex.cmtm.serviceregistry.query.ServiceLocatorFactory;
import de.teltadex.cmtm.serviceregistry.query.ServiceParameter;

public class FindServices {

    public static void main(String[] args) throws Exception {
        // The locator uses local endpoints for the UDDI inquiry, the DIG reasoner and the three
        // ontologies, all set before createServiceLocator.
        ServiceLocatorFactory factory = new ServiceLocatorFactory();
        factory.setUddiInquiryUrl("http://localhost:8000/juddi/inquiry");
        factory.setDigReasonerUrl("http://localhost:8081");
        factory.setServiceOntologyUrl("http://localhost/ontologies/services.owl");
        factory.setUpperServiceOntologyUrl("http://localhost/ontologies/upperService.owl");
        factory.setTopOntologyUrl("http://localhost/ontologies/top.owl");
        ServiceLocator locator = factory.createServiceLocator();
        // Prints each class name of the request that the service ontology does not hold.
        locator.addServiceLocatorEventListener(e -> System.out.println("No class " + e.getClassName()));

        // Each csv setter takes names of classes, here one per field, next to the category.
        ServiceParameter request = new ServiceParameter();
        request.setCategory("PublishingService");
        request.setUserRolesCsv("Author");
        request.setPreconditionsCsv("Authenticated");
        request.setEffectsCsv("DocumentPublished");
        request.setLogicalInputsCsv("LearningDocument");
        request.setLogicalOutputsCsv("DocumentURL");
        // Each match is printed through its toString, after a dashed line.
        for (ServiceInfo service : locator.findServices(request)) {
            System.out.println("----\n" + service);
        }
    }
}
