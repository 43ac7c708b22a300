package de.teltadex.cmtm.serviceregistry.publish.uddi;

/**
 * This class is intended to give the used mapping version by some descriptive name.
 */
enum MappingVersion {
    /**
     * Version 0.1.8.
     */
    v01_08
}
