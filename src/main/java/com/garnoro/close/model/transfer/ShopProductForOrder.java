package com.garnoro.close.model.transfer;

/**
 * A shop product to put in the open order of a chat: the chat, its shop (the chat's show), the
 * product's uuid and how many.
 */
public final class ShopProductForOrder {
    private final long chatId;
    private final long shopId;
    private final String shopProductUuid;
    private final int quantity;

    public ShopProductForOrder(long chatId, long shopId, String shopProductUuid, int quantity) {
        this.chatId = chatId;
        this.shopId = shopId;
        this.shopProductUuid = shopProductUuid;
        this.quantity = quantity;
    }

    public long getChatId() {
        return chatId;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopProductUuid() {
        return shopProductUuid;
    }

    public int getQuantity() {
        return quantity;
    }
}
