package com.talbero.yard.business.model;

/**
 * Stand-in for the host platform's YardBinModel: declares only what the crane module calls.
 */
public class YardBinModel {
}
