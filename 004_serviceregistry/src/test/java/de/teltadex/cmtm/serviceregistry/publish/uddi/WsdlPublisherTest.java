/*
 * Checks the WSDL publisher end to end against a UDDI registry that each test starts on a free
 * port and stops afterwards. startRegistry builds the registry's base URL. publish sets up a
 * WsdlPublisherFactory with the inquiry and publish endpoints derived from that URL and publishes
 * the sample WSDL under a business name. The test then reads the registry back through UddiUtils
 * over the inquiry endpoint. publish is static, so ServiceLocatorTest fills its own registry with
 * the same sample.
 */
package de.teltadex.cmtm.serviceregistry.publish.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.net.URL;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.binding.BindingTemplate;
import org.uddi4j.datatype.binding.TModelInstanceInfo;
import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.BusinessInfo;
import org.uddi4j.response.ServiceInfo;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;

import uddiregistry.UddiRegistryServer;

public class WsdlPublisherTest {

    /**
     * Resolved against the working directory, so this value changes with where the tests run; the
     * publish call and the assertions share this exact string as the expected overview URL.
     */
    public static final String WSDL = new File("home/www/wsdl/publishLDocService001.wsdls").toURI().toString();

    private UddiRegistryServer registry;
    private String url;

    @Before
    public void startRegistry() throws Exception {
        registry = new UddiRegistryServer(null);
        // Port 0 lets the server choose a free port; getPort reports the chosen one, which the URL
        // on the next line needs.
        registry.start(0);
        // The trailing slash lets "inquiry" and "publish" be appended directly to form the two
        // endpoints.
        url = "http://127.0.0.1:" + registry.getPort() + "/juddi/";
    }

    @After
    public void stopRegistry() {
        registry.stop();
    }

    /** Publishes the sample as Demo does; the registry then holds tModel, business, services and bindings. */
    @Test
    public void publishesSaWsdl() throws Exception {
        publish(url);
        UddiUtils inquiry = new UddiUtils(new UDDIProxy(new URL(url + "inquiry"), null));

        // The limit of 10 is well above the one expected business, so a second publication of the
        // same business would show as a size other than 1.
        Collection<BusinessInfo> businesses = inquiry.findBusinesses("Cooperation and Management", 10);
        assertEquals(1, businesses.size());
        String businessKey = businesses.iterator().next().getBusinessKey();

        CategoryBag wsdlSpec = new CategoryBag();
        // The wsdlSpec value in the types taxonomy marks the tModel that stands for the WSDL
        // document itself, as opposed to the profile tModel looked up below.
        wsdlSpec.add(new KeyedReference(UddiTModels.TYPES.getName(), "wsdlSpec", UddiTModels.TYPES.getKey()));
        TModel wsdlRef = inquiry.findTModel("http://localhost/wsdl/publishLDocService001", wsdlSpec);
        assertEquals(WSDL, wsdlRef.getOverviewDoc().getOverviewURLString());

        CategoryBag categorization = new CategoryBag();
        categorization.add(new KeyedReference(UddiTModels.TYPES.getName(), "categorization", UddiTModels.TYPES.getKey()));
        // The service profile tModel is found through its categorization type; its key then serves
        // as the taxonomy of the profile reference, so services are looked up by the profile URI
        // they were published with.
        TModel profileTModel = inquiry.findTModel(UddiTModels.SERVICE_PROFILE.getName(), categorization);
        CategoryBag profile = new CategoryBag();
        profile.add(new KeyedReference(null, "http://localhost/ontologies/services.owl#StoreDocProfile",
                profileTModel.getTModelKey()));
        Collection<ServiceInfo> services = inquiry.findServices(businessKey, profile, 10);
        assertEquals(1, services.size());
        assertEquals("storeDocService001", services.iterator().next().getDefaultNameString());

        BusinessService service = inquiry.getBusinessService(services.iterator().next().getServiceKey());
        assertEquals(1, service.getBindingTemplates().size());
        BindingTemplate binding = service.getBindingTemplates().get(0);
        assertEquals("http://localhost:8080/ldoc/services/storeDocService001", binding.getAccessPoint().getText());
        // The binding's first tModel instance must point back to the WSDL tModel, and its overview
        // URL carries the port name as a fragment after the WSDL location.
        TModelInstanceInfo info = binding.getTModelInstanceDetails().get(0);
        assertEquals(wsdlRef.getTModelKey(), info.getTModelKey());
        assertEquals(WSDL + "#StoreDocPort", info.getInstanceDetails().getOverviewDoc().getOverviewURLString());
        assertNotNull(inquiry.getBusinessEntity(businessKey));
    }

    /**
     * Targets whatever registry the base URL names, so callers must start it first; the third
     * publish argument is passed as null.
     */
    public static void publish(String url) throws Exception {
        WsdlPublisherFactory factory = new WsdlPublisherFactory();
        factory.setUddiInquiryUrl(url + "inquiry");
        factory.setUddiPublishUrl(url + "publish");
        factory.setUddiUser("juddi");
        factory.setUddiPassword("juddi");
        factory.setUpperServiceOntologyUrl("http://localhost/ontologies/upperService.owl");
        factory.createWsdlPublisher().publishWsdl(WSDL, "Cooperation and Management", null);
    }
}
