package ro.selnoria.dsrl.utils.exposedFunctionality.jaxbBindingClasses;

import ro.selnoria.dsrl.utils.commonDtos.VirtualDiskInfo;

/**
 * A disk of a described service: the fields of a virtual machine's disk.
 */
@SuppressWarnings("serial")
public class VirtualDiskDescription extends VirtualDiskInfo {
}
