/*
 * Hands non-empty payloads to the shared send queues, and empty arrays are dropped: sendNow goes
 * to the transfer queue at priority 0, while sendWithPriority and send go to the session queue,
 * with send using priority 0.
 */
package ble.link;

public abstract class DataSender {
    private String name;
    
    protected DataSender(String name) {
        this.name = name;
    }
    
    public void sendNow(byte[] data) {
        if (data.length > 0) 
        	TransferQueue.getInstance().enqueue(new DataRequest(data, 0));	
    }
    
    public void sendWithPriority(byte[] data, int priority) {
        if (data.length > 0) 
        	SessionQueue.getInstance().enqueue(new DataRequest(data, priority));	
    }
    
    public void send(byte[] data){
    	this.sendWithPriority(data, 0);
    }
    
    protected void onReceive(byte[] data) {
        
    }
}
