package de.teltadex.cmtm.serviceregistry.publish.uddi.wsdls;

import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiTModels;
import de.teltadex.cmtm.serviceregistry.publish.uddi.UddiUtils;
import de.teltadex.cmtm.serviceregistry.publish.uddi.wsdl.WsdlPublisherV01_08;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.AttributeExtensible;
import javax.xml.namespace.QName;

import org.uddi4j.UDDIException;
import org.uddi4j.client.UDDIProxy;
import org.uddi4j.datatype.tmodel.TModel;
import org.uddi4j.response.AuthToken;
import org.uddi4j.transport.TransportException;
import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.KeyedReference;

/**
 * Publishes semantically annotated WSDL (SA-WSDL): besides what
 * {@link WsdlPublisherV01_08} publishes, each service is classified with the
 * service profile tModel, the value being the URI of its profile individual,
 * i.e. the <code>sawsdl:modelReference</code> of the service or of the port
 * types of its ports. The service profile tModel is published once, its
 * overview document being the upper service ontology.
 */
public class SaWsdlPublisherV01_08 extends WsdlPublisherV01_08 {

    /**
     * Namespace of the SA-WSDL annotations.
     */
    public static final String SAWSDL_NAMESPACE = "http://www.w3.org/ns/sawsdl";

    /**
     * The SA-WSDL attribute whose value lists the profile URIs of a service or port type.
     */
    private static final QName MODEL_REFERENCE = new QName(SAWSDL_NAMESPACE, "modelReference");

    private UddiUtils uddiUtils;

    private String upperServiceOntologyUrl;

    /**
     * Cached after the first lookup or publish, so the registry is asked once per publisher
     * instance.
     */
    private TModel serviceProfileTModel;

    /**
     * @param uddiProxy
     * @param authToken
     * @param upperServiceOntologyUrl url of the ontology that defines service profiles
     */
    public SaWsdlPublisherV01_08(UDDIProxy uddiProxy, AuthToken authToken, String upperServiceOntologyUrl) {
        super(uddiProxy, authToken);
        this.uddiUtils = new UddiUtils(uddiProxy, authToken);
        this.upperServiceOntologyUrl = upperServiceOntologyUrl;
    }

    /**
     * Adds one service profile keyed reference per distinct URI found on the service or on the
     * port types its ports are bound to.
     */
    @Override
    protected void addServiceCategoryBagKeyedReferences(CategoryBag categoryBag, Service service)
            throws UDDIException, TransportException {
        // A linked set drops a URI named both on the service and on a port type and keeps
        // first-seen order, so no reference is duplicated.
        Set<String> profileUris = new LinkedHashSet<String>();
        addModelReferences(profileUris, service);
        Collection<Port> ports = service.getPorts().values();
        for (Port port : ports) {
            // A port without binding adds nothing; its port type is reachable only through the
            // binding.
            if (port.getBinding() != null) {
                addModelReferences(profileUris, port.getBinding().getPortType());
            }
        }
        for (String profileUri : profileUris) {
            KeyedReference kRef = new KeyedReference();
            // The tModel is looked up, or published, only when a first URI exists; a service
            // without profile URIs never touches it.
            kRef.setTModelKey(getServiceProfileTModel().getTModelKey());
            kRef.setKeyName(UddiTModels.SERVICE_PROFILE.getName());
            kRef.setKeyValue(profileUri);
            categoryBag.add(kRef);
        }
    }

    /**
     * Adds the URIs of the element's model reference, a list separated by white space.
     */
    private void addModelReferences(Set<String> profileUris, Object element) {
        // Only elements carrying extension attributes can hold a model reference; null also stops
        // here.
        if (!(element instanceof AttributeExtensible)) {
            return;
        }
        Object value = ((AttributeExtensible) element).getExtensionAttribute(MODEL_REFERENCE);
        if (value instanceof QName) {
            QName qName = (QName) value;
            value = qName.getNamespaceURI() + qName.getLocalPart();
        }
        if (value != null) {
            // Trimmed so leading blanks yield no empty first token; an all-blank value splits to
            // one empty string, which the length check skips.
            for (String uri : value.toString().trim().split("\\s+")) {
                if (uri.length() > 0) {
                    profileUris.add(uri);
                }
            }
        }
    }

    /**
     * Finds the service profile tModel, publishing it first if the registry
     * does not hold it yet.
     */
    private TModel getServiceProfileTModel() throws UDDIException, TransportException {
        if (serviceProfileTModel == null) {
            // The same bag serves to find and to publish, so a tModel published here is found on
            // the next run.
            CategoryBag cBag = new CategoryBag();
            KeyedReference kRef = new KeyedReference();
            kRef.setTModelKey(UddiTModels.TYPES.getKey());
            kRef.setKeyName(UddiTModels.TYPES.getName());
            kRef.setKeyValue("categorization");
            cBag.add(kRef);
            serviceProfileTModel = uddiUtils.findTModel(UddiTModels.SERVICE_PROFILE.getName(), cBag);
            if (serviceProfileTModel == null) {
                // The upper service ontology becomes its overview document; the registry assigns
                // its key.
                serviceProfileTModel = uddiUtils.publishTModel(UddiTModels.SERVICE_PROFILE.getName(),
                        "Service profile individuals", upperServiceOntologyUrl, cBag);
            }
        }
        return serviceProfileTModel;
    }
}
