/*
 * Stand-in for a UDDI v2 registry server, which 004_serviceregistry publishes to and inquires
 * through uddi4j's SOAP transport. It answers, on one HTTP endpoint on loopback, the UDDI v2
 * messages the code sends: get_authToken, save_business, save_tModel, save_service,
 * save_binding, find_business, find_service, find_tModel, get_businessDetail,
 * get_serviceDetail and get_tModelDetail. Entities are kept as the XML that was saved, with the
 * keys the registry assigned, and written to a data file after every save.
 */
package uddiregistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Each request runs through handle, which parses the SOAP envelope, and answer, which picks the
 * operation by the message's local name while holding the registry's lock. Every save_ call then
 * rewrites the data file. Saved entities live as elements of one store document, and the four key
 * maps point into that document, so each save updates the tree and the maps together. Keys are
 * trimmed and upper-cased before any comparison.
 */
public class UddiRegistryServer {

    public static final String UDDI_NS = "urn:uddi-org:api_v2";
    static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /** A UDDI error: its errCode and errno go into the SOAP fault's dispositionReport. */
    static class UddiError extends Exception {
        final String errCode;
        final int errno;

        UddiError(String errCode, int errno, String message) {
            super(message);
            this.errCode = errCode;
            this.errno = errno;
        }
    }

    private final DocumentBuilder builder;
    private final Document store;
    private final File dataFile;
    private final Map<String, Element> businesses = new HashMap<String, Element>();
    private final Map<String, Element> services = new HashMap<String, Element>();
    private final Map<String, Element> bindings = new HashMap<String, Element>();
    private final Map<String, Element> tModels = new HashMap<String, Element>();
    private final Set<String> authTokens = new HashSet<String>();
    private HttpServer server;

    /**
     * @param dataFile where the entities are kept; read at the start if it exists, may be null
     */
    public UddiRegistryServer(File dataFile) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        builder = factory.newDocumentBuilder();
        this.dataFile = dataFile;
        if (dataFile != null && dataFile.isFile()) {
            store = builder.parse(dataFile);
            for (Element business : children(store.getDocumentElement(), "businessEntity")) {
                indexBusiness(business);
            }
            for (Element tModel : children(store.getDocumentElement(), "tModel")) {
                tModels.put(key(tModel.getAttribute("tModelKey")), tModel);
            }
        } else {
            store = builder.newDocument();
            store.appendChild(store.createElementNS(UDDI_NS, "registry"));
        }
    }

    /** Starts answering on 127.0.0.1 at <code>port</code> (0: a free port). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: UddiRegistryServer [port (8000)] [data file (uddi-registry.xml)] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        File dataFile = new File(args.length > 1 ? args[1] : "uddi-registry.xml");
        UddiRegistryServer registry = new UddiRegistryServer(dataFile);
        registry.start(port);
        System.out.println("UDDI v2 registry at http://127.0.0.1:" + registry.getPort()
                + "/ (inquiry and publish), data in " + dataFile.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Document out = builder.newDocument();
        Element envelope = out.createElementNS(SOAP_NS, "SOAP-ENV:Envelope");
        out.appendChild(envelope);
        Element body = out.createElementNS(SOAP_NS, "SOAP-ENV:Body");
        envelope.appendChild(body);
        try (InputStream in = exchange.getRequestBody()) {
            Document request;
            synchronized (builder) {
                request = builder.parse(in);
            }
            Element requestBody = child(request.getDocumentElement(), SOAP_NS, "Body");
            Element message = requestBody == null ? null : firstElement(requestBody);
            if (message == null || !UDDI_NS.equals(message.getNamespaceURI())) {
                throw new UddiError("E_unsupported", 10050, "No UDDI v2 message in the SOAP body.");
            }
            synchronized (this) {
                body.appendChild(answer(message, out));
            }
        } catch (UddiError e) {
            status = 500;
            body.appendChild(fault(out, e));
        } catch (Exception e) {
            status = 500;
            body.appendChild(fault(out, new UddiError("E_fatalError", 10500, String.valueOf(e))));
        }
        byte[] bytes = serialize(out).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Element answer(Element message, Document out) throws Exception {
        String op = message.getLocalName();
        // Any userID and cred are accepted here, and the token stays valid for the life of the
        // server, whereas a UDDI v2 registry checks the credentials and rejects an unknown user
        // with E_unknownUser.
        if (op.equals("get_authToken")) {
            String token = "authToken:" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            authTokens.add(token);
            Element authToken = result(out, "authToken");
            text(authToken, "authInfo", token);
            return authToken;
        }
        if (op.startsWith("save_")) {
            Element authInfo = child(message, UDDI_NS, "authInfo");
            if (authInfo == null || !authTokens.contains(authInfo.getTextContent().trim())) {
                throw new UddiError("E_authTokenRequired", 10120, "A valid authentication token is required.");
            }
        }
        Element result;
        switch (op) {
        case "save_business":
            result = result(out, "businessDetail");
            for (Element business : children(message, "businessEntity")) {
                result.appendChild(out.importNode(saveBusiness(business), true));
            }
            break;
        case "save_tModel":
            result = result(out, "tModelDetail");
            for (Element tModel : children(message, "tModel")) {
                result.appendChild(out.importNode(saveTModel(tModel), true));
            }
            break;
        case "save_service":
            result = result(out, "serviceDetail");
            for (Element service : children(message, "businessService")) {
                Element business = find(businesses, service.getAttribute("businessKey"));
                result.appendChild(out.importNode(saveService(service, business), true));
            }
            break;
        case "save_binding":
            result = result(out, "bindingDetail");
            for (Element binding : children(message, "bindingTemplate")) {
                Element service = find(services, binding.getAttribute("serviceKey"));
                result.appendChild(out.importNode(saveBinding(binding, service), true));
            }
            break;
        case "get_businessDetail":
            return details(out, "businessDetail", message, "businessKey", businesses);
        case "get_serviceDetail":
            return details(out, "serviceDetail", message, "serviceKey", services);
        case "get_tModelDetail":
            return details(out, "tModelDetail", message, "tModelKey", tModels);
        case "find_business":
            return findBusiness(out, message);
        case "find_service":
            return findService(out, message);
        case "find_tModel":
            return findTModel(out, message);
        // delete_business, delete_service, delete_binding, delete_tModel, discard_authToken and
        // find_binding all end here as E_unsupported in this stub, whereas a UDDI v2 registry
        // answers them.
        default:
            throw new UddiError("E_unsupported", 10050, op + " is not supported.");
        }
        save();
        return result;
    }

    /* *** Publishing: the saved XML is kept, with keys assigned where they are empty. *** */

    private Element saveBusiness(Element given) throws UddiError {
        Element business = (Element) store.importNode(given, true);
        String key = assignKey(business, "businessKey", businesses, "");
        Element old = businesses.get(key);
        if (old != null) {
            for (Element service : servicesOf(old)) {
                unindexService(service);
            }
            store.getDocumentElement().replaceChild(business, old);
        } else {
            store.getDocumentElement().appendChild(business);
        }
        businesses.put(key, business);
        for (Element service : servicesOf(business)) {
            assignKey(service, "serviceKey", services, "");
            service.setAttribute("businessKey", key);
            prepareService(service);
        }
        indexBusiness(business);
        return business;
    }

    private Element saveTModel(Element given) throws UddiError {
        Element tModel = (Element) store.importNode(given, true);
        String key = assignKey(tModel, "tModelKey", tModels, "uuid:");
        Element old = tModels.get(key);
        if (old != null) {
            store.getDocumentElement().replaceChild(tModel, old);
        } else {
            store.getDocumentElement().appendChild(tModel);
        }
        tModels.put(key, tModel);
        return tModel;
    }

    private Element saveService(Element given, Element business) throws UddiError {
        Element service = (Element) store.importNode(given, true);
        String key = assignKey(service, "serviceKey", services, "");
        service.setAttribute("businessKey", business.getAttribute("businessKey"));
        prepareService(service);
        Element old = services.get(key);
        if (old != null) {
            unindexService(old);
            old.getParentNode().removeChild(old);
        }
        Element list = child(business, UDDI_NS, "businessServices");
        if (list == null) {
            list = store.createElementNS(UDDI_NS, "businessServices");
            business.appendChild(list);
        }
        list.appendChild(service);
        indexService(service);
        return service;
    }

    private Element saveBinding(Element given, Element service) throws UddiError {
        Element binding = (Element) store.importNode(given, true);
        String key = assignKey(binding, "bindingKey", bindings, "");
        Element old = bindings.get(key);
        if (old != null) {
            old.getParentNode().removeChild(old);
        }
        child(service, UDDI_NS, "bindingTemplates").appendChild(binding);
        binding.setAttribute("serviceKey", service.getAttribute("serviceKey"));
        bindings.put(key, binding);
        return binding;
    }

    /** Gives the service's bindings keys and the service a bindingTemplates list. */
    private void prepareService(Element service) throws UddiError {
        String serviceKey = service.getAttribute("serviceKey");
        Element list = child(service, UDDI_NS, "bindingTemplates");
        if (list == null) {
            list = store.createElementNS(UDDI_NS, "bindingTemplates");
            Element categoryBag = child(service, UDDI_NS, "categoryBag");
            service.insertBefore(list, categoryBag);
        }
        for (Element binding : children(list, "bindingTemplate")) {
            assignKey(binding, "bindingKey", bindings, "");
            binding.setAttribute("serviceKey", serviceKey);
        }
    }

    /** A new key if the entity has none, else its key, which must be one the registry gave. */
    private String assignKey(Element entity, String attribute, Map<String, Element> index, String prefix)
            throws UddiError {
        String key = entity.getAttribute(attribute).trim();
        if (key.isEmpty()) {
            key = prefix + UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
            entity.setAttribute(attribute, key);
        } else {
            find(index, key);
        }
        return key(key);
    }

    private void indexBusiness(Element business) {
        businesses.put(key(business.getAttribute("businessKey")), business);
        for (Element service : servicesOf(business)) {
            indexService(service);
        }
    }

    private void indexService(Element service) {
        services.put(key(service.getAttribute("serviceKey")), service);
        Element list = child(service, UDDI_NS, "bindingTemplates");
        for (Element binding : children(list, "bindingTemplate")) {
            bindings.put(key(binding.getAttribute("bindingKey")), binding);
        }
    }

    private void unindexService(Element service) {
        services.remove(key(service.getAttribute("serviceKey")));
        for (Element binding : children(child(service, UDDI_NS, "bindingTemplates"), "bindingTemplate")) {
            bindings.remove(key(binding.getAttribute("bindingKey")));
        }
    }

    private List<Element> servicesOf(Element business) {
        return children(child(business, UDDI_NS, "businessServices"), "businessService");
    }

    private void save() throws Exception {
        if (dataFile != null) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(store), new StreamResult(dataFile));
        }
    }

    /* *** Inquiry *** */

    private Element details(Document out, String name, Element message, String keyName,
            Map<String, Element> index) throws UddiError {
        Element result = result(out, name);
        for (Element key : children(message, keyName)) {
            result.appendChild(out.importNode(find(index, key.getTextContent()), true));
        }
        return result;
    }

    /**
     * Only the names and the categoryBag of the message are matched, so identifierBag, tModelBag
     * and discoveryURLs filter nothing here, unlike in a UDDI v2 registry; find_service likewise
     * ignores a tModelBag.
     */
    private Element findBusiness(Document out, Element message) {
        Element list = result(out, "businessList");
        Element infos = text(list, "businessInfos", null);
        for (Element business : children(store.getDocumentElement(), "businessEntity")) {
            if (found(message, business, infos)) {
                Element info = info(infos, "businessInfo", business, "businessKey");
                copy(info, business, "description");
                Element serviceInfos = text(info, "serviceInfos", null);
                for (Element service : servicesOf(business)) {
                    info(serviceInfos, "serviceInfo", service, "serviceKey", "businessKey");
                }
            }
        }
        return list;
    }

    private Element findService(Document out, Element message) {
        Element list = result(out, "serviceList");
        Element infos = text(list, "serviceInfos", null);
        String businessKey = message.getAttribute("businessKey").trim();
        for (Element business : children(store.getDocumentElement(), "businessEntity")) {
            if (!businessKey.isEmpty() && !key(businessKey).equals(key(business.getAttribute("businessKey")))) {
                continue;
            }
            for (Element service : servicesOf(business)) {
                if (found(message, service, infos)) {
                    info(infos, "serviceInfo", service, "serviceKey", "businessKey");
                }
            }
        }
        return list;
    }

    private Element findTModel(Document out, Element message) {
        Element list = result(out, "tModelList");
        Element infos = text(list, "tModelInfos", null);
        for (Element tModel : children(store.getDocumentElement(), "tModel")) {
            if (found(message, tModel, infos)) {
                info(infos, "tModelInfo", tModel, "tModelKey");
            }
        }
        return list;
    }

    /** Whether the entity answers the find message and the infos found so far are under its maxRows. */
    private boolean found(Element message, Element entity, Element infos) {
        // maxRows only stops the list from growing, and the answer's truncated attribute stays
        // "false" as set in result(), whereas a UDDI v2 registry marks a cut-off list
        // truncated="true".
        String maxRows = message.getAttribute("maxRows").trim();
        return (maxRows.isEmpty() || infos.getChildNodes().getLength() < Integer.parseInt(maxRows))
                && namesMatch(message, entity) && categoriesMatch(message, entity);
    }

    /** An info element with the entity's key attributes and names. */
    private Element info(Element parent, String name, Element entity, String... keys) {
        Element info = text(parent, name, null);
        for (String key : keys) {
            info.setAttribute(key, entity.getAttribute(key));
        }
        copy(info, entity, "name");
        return info;
    }

    private void copy(Element to, Element from, String childName) {
        for (Element e : children(from, childName)) {
            to.appendChild(to.getOwnerDocument().importNode(e, true));
        }
    }

    /**
     * With no name given every entity matches; else one of its names must match one given
     * name: by default from the left, case-insensitive, "%" standing for any text.
     */
    private boolean namesMatch(Element message, Element entity) {
        List<Element> wanted = children(message, "name");
        if (wanted.isEmpty()) {
            return true;
        }
        Set<String> qualifiers = new HashSet<String>();
        for (Element q : children(child(message, UDDI_NS, "findQualifiers"), "findQualifier")) {
            qualifiers.add(q.getTextContent().trim());
        }
        int flags = qualifiers.contains("caseSensitiveMatch") ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        for (Element name : wanted) {
            StringBuilder regex = new StringBuilder();
            for (String part : name.getTextContent().trim().split("%", -1)) {
                regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
            }
            if (!qualifiers.contains("exactNameMatch")) {
                regex.append(".*");
            }
            Pattern pattern = Pattern.compile(regex.toString(), flags | Pattern.DOTALL);
            for (Element own : children(entity, "name")) {
                if (pattern.matcher(own.getTextContent().trim()).matches()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every keyed reference given must be in the entity's category bag (same tModel and value). */
    private boolean categoriesMatch(Element message, Element entity) {
        List<Element> owned = children(child(entity, UDDI_NS, "categoryBag"), "keyedReference");
        for (Element wanted : children(child(message, UDDI_NS, "categoryBag"), "keyedReference")) {
            boolean found = false;
            for (Element own : owned) {
                found |= key(own.getAttribute("tModelKey")).equals(key(wanted.getAttribute("tModelKey")))
                        && own.getAttribute("keyValue").equals(wanted.getAttribute("keyValue"));
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /* *** XML helpers *** */

    private Element find(Map<String, Element> index, String key) throws UddiError {
        Element entity = index.get(key(key));
        if (entity == null) {
            throw new UddiError("E_invalidKeyPassed", 10210, "Unknown key: " + key);
        }
        return entity;
    }

    /** Keys compare without case and surrounding space. */
    private static String key(String key) {
        return key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
    }

    private Element result(Document out, String name) {
        Element result = out.createElementNS(UDDI_NS, name);
        result.setAttribute("generic", "2.0");
        result.setAttribute("operator", "uddiregistry");
        if (name.endsWith("List") || name.endsWith("Detail")) {
            result.setAttribute("truncated", "false");
        }
        return result;
    }

    private Element fault(Document out, UddiError error) {
        Element fault = out.createElementNS(SOAP_NS, "SOAP-ENV:Fault");
        text(fault, null, "faultcode", "SOAP-ENV:Client");
        text(fault, null, "faultstring", "Client Error");
        Element detail = text(fault, null, "detail", null);
        Element report = result(out, "dispositionReport");
        detail.appendChild(report);
        Element result = text(report, "result", null);
        result.setAttribute("errno", String.valueOf(error.errno));
        text(result, "errInfo", error.getMessage()).setAttribute("errCode", error.errCode);
        return fault;
    }

    private static Element text(Element parent, String name, String text) {
        return text(parent, UDDI_NS, name, text);
    }

    private static Element text(Element parent, String ns, String name, String text) {
        Element e = parent.getOwnerDocument().createElementNS(ns, name);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String ns, String name) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName()) && ns.equals(n.getNamespaceURI())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        if (parent != null) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && name.equals(n.getLocalName()) && UDDI_NS.equals(n.getNamespaceURI())) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    private static String serialize(Document doc) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
