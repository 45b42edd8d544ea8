package app.requests;

/** Six values of a request, read by LongValueHolder. */
public final class Request {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
