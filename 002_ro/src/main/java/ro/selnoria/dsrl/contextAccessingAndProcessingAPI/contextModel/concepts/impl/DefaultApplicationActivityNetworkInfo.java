/*
 * Applies the same pattern to network details. An ontology individual has an IP address (a string)
 * and a VNC port (an int), each read and written through a property resolved by URI on every call
 * and handed to inherited value methods. The has methods report whether each property holds at
 * least one value.
 */
package ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.impl;

import edu.stanford.smi.protege.model.FrameID;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.concepts.ApplicationActivityNetworkInfo;

public class DefaultApplicationActivityNetworkInfo extends DefaultBusinessContextResource
    implements ApplicationActivityNetworkInfo
{
	public DefaultApplicationActivityNetworkInfo(OWLModel owlModel, FrameID id) {
        super(owlModel, id);
    }

	public DefaultApplicationActivityNetworkInfo() {
		// Intentionally left blank
	}

	@Override
	public String getIpAddress() {
        return (String) getPropertyValue(getIpAddressProperty());
    }

    @Override
    public RDFProperty getIpAddressProperty() {
        // Resolves the ipAddress property again on each call, turning its ontology URI into the
        // model's resource name.
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#ipAddress");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasIpAddress() {
        if (getPropertyValueCount(getIpAddressProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setIpAddress(String newIpAddress) {
        setPropertyValue(getIpAddressProperty(), newIpAddress);
    }

    @Override
    public int getVncPort() {
        // Reads the port as a literal and converts it with getInt, which mirrors setVncPort
        // storing it boxed as an Integer.
        return getPropertyValueLiteral(getVncPortProperty()).getInt();
    }

    @Override
    public RDFProperty getVncPortProperty() {
        String propertyName = getOWLModel().getResourceNameForURI("http://www.semanticweb.org/ontologies/2010/6/ContextModel.owl#vncPort");
        return getOWLModel().getRDFProperty(propertyName);
    }

    @Override
    public boolean hasVncPort() {
        if (getPropertyValueCount(getVncPortProperty()) > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public void setVncPort(int newVncPort) {
        setPropertyValue(getVncPortProperty(), new Integer(newVncPort));
    }

}
