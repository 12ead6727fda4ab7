/*
 * Queues outgoing frames and sends them one at a time over Bluetooth, driving a small state
 * machine from the Bluetooth callbacks. The head of the queue is the frame in flight: sendFrame
 * encodes it and waits for a send receipt (state 1). onSendSucceed then either re-encodes the head
 * for its next sub-packet or moves to waiting for a device ack (state 2), which onReceive matches
 * against the head. Success or failure polls the head, reports it to the callback and sends the
 * next one. Two delayed tasks on one Handler act as timeouts for the receipt and for the ack.
 */
package ce.com.cenewbluesdk.proxy;

import android.os.Handler;

import app.codec.PacketCodec;

import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import debug.DebugLog;

import java.util.PriorityQueue;

/**
 * Registers itself as a listener in the constructor, so send results and incoming data reach the
 * three callbacks below.
 */
public class BlueDataSender implements CEBlueToothBase.DataListener {

    private CEProxyBase callback;
    private PacketCodec codec;
    private CEBlueToothBase bluetooth;

    /**
     * Last encoded bytes handed to Bluetooth, kept so ResendTask can pass them to retrySend.
     */
    private byte[] sendBuffer;

    private int sendRetryCount = 0;

    private int ackRetryCount = 0;

    /**
     * 0 空闲
     * 1.等待蓝牙发送回执
     * 2.等待ack回复
     */
    private int sendState = 0;

    /**
     * Ordering comes from Frame's natural ordering. A frame stays at the head until an ack, a
     * failure or a clear removes it.
     */
    protected PriorityQueue<Frame> queue = new PriorityQueue<>();

    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so both
     * timeout tasks run on that thread.
     */
    Handler handler = new Handler();
    private ResendTask resendTask = new ResendTask();
    private AckTimeoutTask ackTimeoutTask = new AckTimeoutTask();


    public BlueDataSender(CEProxyBase callback, PacketCodec codec, CEBlueToothBase bluetooth) {
        this.bluetooth = bluetooth;
        this.codec = codec;
        this.callback = callback;
        bluetooth.addDataListener(this);
    }

    private void sendFrame(Frame frame) {
        if (frame != null) {
            setSendState(1);
            frame.setPriority(10);
            EncodedFrame encodedFrame = codec.encode(frame);
            sendBuffer = encodedFrame.getData();
            // The timer is armed before sendData, so a receipt delivered during the send can still
            // cancel it. A null frame does nothing, so an empty queue leaves the state at 0.
            scheduleAckTimeout();

            bluetooth.sendData(encodedFrame.getData());
        }
    }

    /**
     * 设置发送状态 并且
     * 输出当前的发送状态
     */
    private synchronized void setSendState(int state) {
        sendState = state;
        DebugLog.log("蓝牙数据发送状态：" + sendState);
    }

    private void scheduleAckTimeout() {
        handler.removeCallbacks(resendTask);
        // If no receipt arrives within 8 seconds, ResendTask treats the send as failed.
        handler.postDelayed(resendTask, 8 * 1000);
    }

    class ResendTask implements Runnable {
        @Override
        public void run() {
            retrySend(sendBuffer);
        }
    }

    class AckTimeoutTask implements Runnable {
        @Override
        public void run() {
            handleAckResult(false);

        }
    }

    /**  蓝牙发送失败或发送超时时的处理 */

    private void retrySend(byte[] data) {
        DebugLog.log("dataSendFail");
        setSendState(0);
        if (callback.isConnected()) {
                // With the count at 0, the head is dropped: it is polled, reported as failed, and
                // the next frame is sent.
                if (sendRetryCount >= 0) {
                    sendRetryCount = 0;
                    Frame frame = pollFrame();
                    callback.notifySendFailed(frame);
                    sendFrame(peekFrame());
                } else {
                    sendRetryCount++;
                    bluetooth.sendData(data);
                    setSendState(1);
                }
        } else {
            // When disconnected, pending frames are discarded without any failure notification.
            clearQueue();
        }

    }

    /**
     *  ack超时(false) 或 ack回复错误(true) 时的处理
     */
    private void handleAckResult(Boolean handleMessageState) {
        setSendState(0);
        // False means the ack wait timed out, and the whole queue is cleared.
        if (!handleMessageState) {
            DebugLog.log("ackEreOrWaitTimeOut ack超时");
            clearQueue();
            return;
        }

        if (callback.isConnected()) {
            if (ackRetryCount >= 0) {
                ackRetryCount = 0;
                Frame frame = pollFrame();
                callback.notifySendFailed(frame);
                sendFrame(peekFrame());
            } else {
                ackRetryCount++;
                Frame frame = peekFrame();
                if (frame == null) {
                    return;
                }
                frame.setRetryCount(0);
                sendFrame(frame);
            }
        } else {
            clearQueue();
        }
        DebugLog.log("数据发送失败  失败次数：" + ackRetryCount);
    }

    @Override
    public synchronized void onSendFailed(byte[] data) {
        cancelAckTimeout();
        retrySend(data);
    }

    @Override
    public void onSendSucceed(byte[] value) {
        DebugLog.log("接受到蓝牙数据发送成功的回掉 ：dataSendSucceed ");
        cancelAckTimeout();
        sendRetryCount = 0;

        Frame frame = peekFrame();
        setSendState(0);
        if (frame != null) {

            // Forwarded frames with code -10001 are removed after their receipt and never wait for
            // an ack.
            if (frame.getCode() == -10001) {
                pollFrame();
                sendFrame(peekFrame());
            } else if (frame.getRetryCount() < frame.getMaxRetryCount()) {
                // 继续发送下一分包
                frame.setRetryCount(frame.getRetryCount() + 1);
                EncodedFrame encodedFrame = codec.encode(frame);
                sendBuffer = encodedFrame.getData();
                setSendState(1);

                scheduleAckTimeout();
                bluetooth.sendData(encodedFrame.getData());
            }else {
                // Waiting for the ack; if none arrives within 8 seconds, AckTimeoutTask reports a
                // timeout.
                setSendState(2);
                //schedule ack
                handler.removeCallbacks(ackTimeoutTask);
                handler.postDelayed(ackTimeoutTask, 8 * 1000);
            }
        }
    }

    /**
     * 如果是Ack 则 将当前发送状态 至0
     */
    @Override
    public void onReceive(byte[] data) {
        Frame frame = codec.decode(data);
        // Command 0x71 acks are passed to the callback before the normal ack handling runs.
        if (frame != null && frame.getCommand() == 0x71 && frame.getCode() == -99) {
            DebugLog.log("OneOTADataOver:" + frame.toString());
            callback.notifyReceived(frame);
        }
        if (frame != null) {
            DebugLog.log("blueToothReceiptData " + frame.getCode() + " " + frame);
            if (frame.getCode() == -99) {     //ACK响应
                // The first data byte holds the ack result, and -101 means success.
                byte hs = frame.getData()[0];
                if (sendState != 2) {
                    DebugLog.log("当前不是正在等待回复ACK，但是接收到了Ack");
                    return;
                }
                Frame head = peekFrame();
                // An ack is accepted only if its command matches the head frame; otherwise it is
                // logged and ignored.
                if (head.getCommand() == frame.getCommand()) {
                    setSendState(0);
                    handler.removeCallbacks(ackTimeoutTask);
                    if (hs == -101) {
                        DebugLog.log("poll push size " + queue.size());
                        ackRetryCount = 0;
                        callback.notifySendSucceed(head);
                        pollFrame();
                        sendFrame(peekFrame());
                    } else {
                        DebugLog.log("ackEreOrWaitTimeOut " + hs);
                        handleAckResult(true);
                    }
                } else {
                    DebugLog.log(" 蓝牙发送完了后设备会的ACK 与设备顶部的 数据不对 ");
                }
            } else if (frame.getCode() == -10001) {     //数据转发
                // Forwarded data is queued for sending at priority 1. The callback is told only
                // when the piece index equals the count.
                frame.setPriority(1);
                enqueueFrame(frame);
                if (frame.getIndex() == frame.getCount()) {
                    callback.notifyReceived(frame);
                }
            }
        }
    }

    public void enqueueFrame(Frame frame) {
        queue.add(frame);
        DebugLog.log("push size " + queue.size() + " sendState:" + sendState + " dataType: " + frame.getCommand());
        // The frame is sent immediately only if the queue was empty; otherwise it waits for the
        // current head to finish.
        if (queue.size() == 1) {
            sendFrame(frame);
        }
    }

    /**
     * Cancels only the send-receipt timer; the ack timer is removed separately.
     */
    private void cancelAckTimeout() {
        handler.removeCallbacks(resendTask);
    }

    public Frame peekFrame() {
        return queue.peek();
    }

    public void clearQueue() {
        queue.clear();
    }

    public Frame pollFrame() {
        return queue.poll();
    }
}
