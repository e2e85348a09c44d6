/*
 * A Serializable pair of header and body strings, forming one entry of a definition page's data
 * set.
 */
package tk.velsato.discretemath.singleton;

import java.io.Serializable;

public class DefinitionItem implements Serializable {
    public String header, body;
}
