package com.talbero.framework.util.message;

/**
 * Stand-in for the host platform's MessageCollectorFake: a plain collector that tests hand out in
 * place of the factory's.
 */
public class MessageCollectorFake extends MessageCollector {
}
