package app.shop.model

/** The shop product a chat message offers, as the chat API sends it. */
typealias ShopProduct = model.ShopProductResponse
