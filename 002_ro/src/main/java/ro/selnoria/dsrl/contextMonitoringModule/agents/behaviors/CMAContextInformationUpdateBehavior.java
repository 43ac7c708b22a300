package ro.selnoria.dsrl.contextMonitoringModule.agents.behaviors;

import jade.core.behaviours.OneShotBehaviour;

import ro.selnoria.dsrl.contextAccessingAndProcessingAPI.contextModel.api.EACMInstance;
import ro.selnoria.dsrl.utils.commonInterfaces.Interruptable;

public class CMAContextInformationUpdateBehavior extends OneShotBehaviour implements Interruptable {

    private EACMInstance eacmInstance;

    public CMAContextInformationUpdateBehavior(EACMInstance eacmInstance) {
        this.eacmInstance = eacmInstance;
    }

    @Override
    public void action() {

    }

    @Override
    public void terminate() {

    }
}
