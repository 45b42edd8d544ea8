/*
 * Holds one PEM block's type label, header list and content bytes in mutable public fields.
 */
package security.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PemBlock {
    public String type;
    public List headers;
    public byte[] content;

    static {
        Collections.unmodifiableList(new ArrayList());
    }
}
