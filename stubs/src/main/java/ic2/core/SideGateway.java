// Stand-in for IC2's SideGateway: picks the client or server instance of a service.
package ic2.core;

public class SideGateway<T> {
    private final T server;
    private final T client;

    public SideGateway(T both) {
        this(both, both);
    }

    public SideGateway(T server, T client) {
        this.server = server;
        this.client = client;
    }

    public T get(boolean simulating) {
        return simulating ? server : client;
    }
}
